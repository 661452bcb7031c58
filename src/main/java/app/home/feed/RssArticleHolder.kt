/*
 * An RSS article card that shows its image when the article has imageInfo and otherwise shows its
 * description text in its place. bind runs the ArticleCardBase binding first and then sets the
 * visibility of each view. createLayoutParams reuses the image's layout params, or creates
 * wrap-content ones if there are none, and resizes them to the item's width minus padding at a 3:2
 * ratio. hasNoImage uses the same imageInfo test on the held item.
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

class RssArticleHolder(view: View) : ArticleCardBase(view) {

    override val descriptionView = itemView.findViewById<TextView>(R.id.description_ontop)

    /**
     * Empty and without a super call, so nothing is undone when the binding is cleared.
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
        // Two thirds of the width, rounded down: a stream width of 1000 gives a height of 666.
        imageLp.height = streamWidth * 2 / 3
        return imageLp
    }

    override fun hasNoImage(): Boolean = item?.article?.imageInfo == null

    companion object {
        const val NO_OFFSET = 0
    }


}
