package app.galsalix

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.article.Article2
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.article.ui.TextStyles
import app.feedevents.FeedViewListener
import app.feeditems.ArticleItem
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R
import homefeed.HomeFeedCallbacks

/**
 * Article cell of the reading flow: headline, summary, a meta line and the article's top image,
 * with taps handed to the feed's callbacks. The image wrapper is sized by [createLayoutParams] for
 * the cell width, then [adjustHeight] applies the size.
 */
open class RalraRoViewHolder(itemView: View) : FeedViewHolder<ArticleItem>(itemView) {
    @JvmField
    val headline: TextView? = itemView.findViewById(R.id.title)

    @JvmField
    val summary: TextView? = itemView.findViewById(R.id.description)

    @JvmField
    val metaView: TextView? = itemView.findViewById(R.id.byline)

    @JvmField
    val imageWrapper: View? = itemView.findViewById(R.id.image)

    @JvmField
    val footer: View? = itemView.findViewById(R.id.footer)

    @JvmField
    val shareView: View? = itemView.findViewById(R.id.share_button)

    override fun bind(
        service: Service,
        model: ArticleItem,
        listener: HomeFeedCallbacks,
        feedViewListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        bindArticle(model, listener, feedViewListener, articlePreviewLayoutManager, mode)
    }

    /** Shows [article]'s texts and top image and hands the cell's taps to [listener]. */
    open fun bindArticle(
        article: ArticleItem,
        listener: HomeFeedCallbacks,
        swipeCallback: FeedViewListener?,
        pagePicker: PagePicker,
        source: ReadingSource
    ) {
        val art = article.article
        headline?.text = art.getCover(true)?.text ?: art.getTitle()
        summary?.text = art.getSummary()
        metaView?.let {
            it.visibility = if (isHeaderVisible()) View.VISIBLE else View.GONE
            it.text = art.author?.getCreatorName()
        }
        // the texts take the reader's text size, as the flow's other article cells do
        TextStyles.applyHeadlineStyles(headline, null, metaView, summary)
        shareView?.let {
            if (isShareVisible()) {
                it.visibility = View.VISIBLE
                it.setOnClickListener { listener.onArticleShared(art) }
            } else {
                it.visibility = View.GONE
                it.setOnClickListener(null)
            }
        }
        itemView.setOnClickListener { listener.onArticleTapped(art, source.name) }
        itemView.setOnLongClickListener {
            listener.onArticleLongClick(it, art)
            true
        }

        val wrapper = imageWrapper ?: return
        val topImage = pagePicker.pickPage(art)
        if (topImage == null) {
            wrapper.visibility = View.GONE
            return
        }
        wrapper.visibility = View.VISIBLE
        createLayoutParams(article.width, topImage)?.let { wrapper.layoutParams = it }
        if (wrapper is ImageView) {
            Glide.with(wrapper).load(topImage.getUrl()).into(wrapper)
        }
        adjustHeight(swipeCallback, pagePicker, topImage)
    }

    /** Applies the image wrapper's size once the subclass has set it for [article]. */
    open fun adjustHeight(swipeCallback: FeedViewListener?, pagePicker: PagePicker, article: Article2) {
        imageWrapper?.let { it.layoutParams = it.layoutParams }
    }

    /** Layout of the image wrapper for a cell [targetWidth] wide; by default the layout's own. */
    open fun createLayoutParams(targetWidth: Int, article: Article2): ViewGroup.LayoutParams? =
        imageWrapper?.layoutParams

    /** True when the cell shows its meta line above the texts. */
    open fun isHeaderVisible(): Boolean = true

    /** True when the cell shows its share control. */
    open fun isShareVisible(): Boolean = true

    override fun unbind() {
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)
        shareView?.setOnClickListener(null)
        (imageWrapper as? ImageView)?.let { Glide.with(it).clear(it) }
    }
}
