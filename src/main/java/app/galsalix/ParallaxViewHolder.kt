package app.galsalix

import android.view.View
import app.article.ui.PagePicker
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import feedmodel.Item
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import app.article.actions2.ReadingSource
import app.reader.views.BaseViewHolder

abstract class ParallaxViewHolder<T : Item>(itemView: View) : BaseViewHolder(itemView) {
    val parallaxView: View? = itemView.findViewById(R.id.paralax_placeholder)
    /**
     * -1 means no offset has been applied since this holder was created.
     */
    var lastOffset: Int = -1

    abstract fun bind(context: Service, item: T, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutPicker: PagePicker, from: ReadingSource)

    /** Lets go of what the last bind showed (listeners, loads); run when the list recycles the holder. */
    open fun unbind() {}

    /** Clears view state left by the last bind; run with [unbind]. */
    open fun reset() {}

    override fun recycle() {
        unbind()
        reset()
    }

    /**
     * Only article cards have a flow type; other holders are left unchanged.
     */
    fun resetFlowType() {
        if (this is ArticleCardBase) {
            flowType = FlowType.ANY
        }
    }

    /** Run by the factories on a new holder; by default it resets the flow type. */
    open fun resetMode() = resetFlowType()


    open fun applyParallax(offsetY: Int) {
        parallaxView?.let {
            // The placeholder takes a fifth of the offset and only ever shrinks
            val maxOffset = offsetY / 5
            // Example: offset 500 gives 100px, then 300 gives 60px, then 600 (120px) is ignored
            // because the height only shrinks.
            if (lastOffset == -1 || lastOffset > maxOffset) {
                // Zero or a negative offset hides the placeholder rather than giving it a
                // non-positive height.
                if (maxOffset <= 0) {
                    it.visibility = View.GONE
                } else {
                    val lp = it.layoutParams
                    lp.height = maxOffset
                    it.layoutParams = lp
                    it.visibility = View.VISIBLE
                }
                lastOffset = maxOffset
            }
        }
    }

}
