/*
 * An article card that shows either its image or its description text, never both, depending on
 * whether the bound article has imageInfo. bind lets ArticleCardBase bind first and then switches
 * the two views, so the base class cannot override the choice. createLayoutParams sizes the image
 * to the item's inner width at a 3:2 ratio. hasNoImage repeats the imageInfo check for the item
 * that is currently held.
 */
package app.home.feed

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.article.Article2
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.galsalix.ArticleCardBase
import app.feeditems.ArticleItem
import feedview.FeedViewListener
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import homefeed.HomeFeedCallbacks

class ArticleOverlayHolder(view: View) : ArticleCardBase(view) {

    override val descriptionView = itemView.findViewById<TextView>(R.id.description_ontop)

    /**
     * This override is empty and does not call super, so clearing a binding resets nothing here.
     */
    @SuppressLint("MissingSuperCall")
    override fun clearBinding() {
    }

    override fun bind(
            service: Service,
            model: ArticleItem,
            listener: HomeFeedCallbacks,
            feedViewListener: FeedViewListener?,
            articlePreviewLayoutManager: PagePicker,
            mode: ReadingSource
    ) {
        super.bind(service, model, listener, feedViewListener, articlePreviewLayoutManager, mode)

        val hasImage = model.article.imageInfo != null
        imageView?.visibility = if (hasImage) View.VISIBLE else View.GONE
        descriptionView?.visibility = if (!hasImage) View.VISIBLE else View.GONE
    }

    override fun createLayoutParams(position: Int, bestImage: Article2): ViewGroup.LayoutParams {
        val streamWidth = itemView.width - itemView.paddingLeft - itemView.paddingRight
        val imageLp = imageView?.layoutParams
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        imageLp.width = streamWidth
        // Integer arithmetic: a 1080 px item with 24 px padding on each side gives width 1032 and
        // height 688.
        imageLp.height = streamWidth * 2 / 3
        return imageLp
    }

    override fun hasNoImage(): Boolean = item?.article?.imageInfo == null

    companion object {
        const val NO_OFFSET = 0
    }

}
