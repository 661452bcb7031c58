package app.galsalix

import android.view.View
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.feeditems.Item
import app.feedevents.FeedViewListener
import com.evsanor.pressreader.android.core.Service
import homefeed.HomeFeedCallbacks

/**
 * A home feed cell: binds one feed item and lets go of it when the view is recycled. A
 * [ParallaxViewHolder] whose bind takes the feed view's listener in its [FeedViewListener] form.
 */
abstract class FeedViewHolder<T : Item>(itemView: View) : ParallaxViewHolder<T>(itemView) {

    abstract fun bind(
        service: Service,
        model: T,
        listener: HomeFeedCallbacks,
        feedViewListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    )

    override fun bind(
        context: Service,
        item: T,
        listener: HomeFeedCallbacks,
        feedViewListener: feedview.FeedViewListener?,
        layoutPicker: PagePicker,
        from: ReadingSource
    ) {
        val pageFilter = feedViewListener?.let { it as? FeedViewListener ?: FeedViewListener { page -> it.accepts(page) } }
        bind(context, item, listener, pageFilter, layoutPicker, from)
    }

    abstract override fun unbind()

    override fun bind() {
    }
}
