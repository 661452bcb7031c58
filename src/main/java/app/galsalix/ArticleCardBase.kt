package app.galsalix

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import app.article.Article
import app.article.Article2
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.feeditems.ArticleItem
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks

/** The reading flow an article card is tied to; [ANY] when the card opens articles in any flow. */
enum class FlowType {
    ANY,
}

/**
 * Base of the article cards of the feeds: title, description and top image, the card's clicks
 * handed to the feed's callbacks, and the top image bound once the card has its width.
 */
abstract class ArticleCardBase(view: View) : ParallaxViewHolder<ArticleItem>(view) {

    var flowType: FlowType = FlowType.ANY

    /** True when the card lays title and description out itself in a shared line budget. */
    open val usesSharedLayout: Boolean
        get() = false

    val titleView: TextView = itemView.findViewById(R.id.title)
    open val descriptionView: TextView? = itemView.findViewById(R.id.description)
    val subtitleView: TextView? = itemView.findViewById(R.id.subtitle)
    val bylineView: TextView? = itemView.findViewById(R.id.byline)
    val imageView: ImageView? = itemView.findViewById(R.id.image)
    val backgroundView: View? = itemView.findViewById(R.id.card_background)

    /** The view whose click opens the article; inner views hand their clicks on to it. */
    val clickTarget: View
        get() = itemView

    /** The bound row, null when none is bound. */
    var item: ArticleItem? = null
    var service: Service? = null

    /** Run once on a new holder, before it is handed to the list. */
    fun onCreated() = resetMode()

    override fun bind(context: Service, item: ArticleItem, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutPicker: PagePicker, from: ReadingSource) {
        service = context
        if (item is feedmodel.ArticleItem) {
            bind(item, listener, feedViewListener, layoutPicker, from)
        } else {
            bindCard(item, listener, feedViewListener, layoutPicker, from)
        }
    }

    /** Binds a home feed article row; cards override it to lay their texts out. */
    open fun bind(article: feedmodel.ArticleItem, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutManager: PagePicker, source: ReadingSource) {
        bindCard(article, listener, feedViewListener, layoutManager, source)
    }

    private fun bindCard(row: ArticleItem, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutManager: PagePicker, source: ReadingSource) {
        clearBinding()
        item = row
        val article = row.article
        // The headline is the article's cover text (its Title); getTitle() is the article's id.
        titleView.text = article.getCover(true)?.text
        if (!usesSharedLayout) {
            descriptionView?.let { applyArticleMarkup(it, article) }
        }
        // The feeds open an article through onArticleSaved; their onArticleTapped does nothing.
        itemView.setOnClickListener { listener.onArticleSaved(article) }
        if (supportsPreview()) {
            itemView.setOnLongClickListener {
                listener.onArticleLongClick(it, article)
                true
            }
        }
        val topImage = layoutManager.pickPage(article)
        // The image is sized from the card's width, which a card not yet laid out lacks: it is
        // bound after the layout pass then.
        if (itemView.width == 0) {
            itemView.post(ArticleBindTask(this, feedViewListener, layoutManager, topImage))
        } else {
            bindTopImage(feedViewListener, layoutManager, topImage)
        }
    }

    /** Shows [topImage] at the top of the card, or hides the image when there is none. */
    fun bindTopImage(listener: FeedViewListener?, layoutManager: PagePicker, topImage: Article2?) {
        val image = imageView ?: return
        if (topImage == null || hasNoImage()) {
            image.visibility = View.GONE
            image.setOnClickListener(null)
            return
        }
        getImageLayoutParams(itemView.width, topImage)?.let { image.layoutParams = it }
        image.visibility = View.VISIBLE
        Glide.with(image).load(topImage.getUrl()).into(image)
        image.setOnClickListener(TopImageClickListener(topImage, image, this))
    }

    /** Layout of the top image for a card [intWidth] wide. */
    open fun getImageLayoutParams(intWidth: Int, bestImage: Article2): ViewGroup.LayoutParams? =
        createLayoutParams(intWidth, bestImage)

    /** Layout of the top image; by default the one the card's layout gives it. */
    open fun createLayoutParams(position: Int, bestImage: Article2): ViewGroup.LayoutParams? = imageView?.layoutParams

    /** True when the bound article has no image to show. */
    open fun hasNoImage(): Boolean = item?.article?.imageInfo == null

    /** True when the card folds its description away. */
    open fun collapsible(): Boolean = false

    /** True when the card shows the article's badge. */
    open fun hasBadge(): Boolean = true

    /** True when a long press on the card shows the article's preview and options. */
    open fun supportsPreview(): Boolean = true

    /** Lets go of the last binding: its row, clicks and image. */
    @CallSuper
    open fun clearBinding() {
        item = null
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)
        imageView?.let {
            Glide.with(it).clear(it)
            it.setOnClickListener(null)
        }
    }

    override fun reset() {
        clearBinding()
    }

    /** Bounds of a view at a layout pass, to tell a new layout from a repeated one. */
    data class LayoutState(
        val left: Int = 0,
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0,
        val oldLeft: Int = 0,
        val oldTop: Int = 0,
        val oldRight: Int = 0,
        val oldBottom: Int = 0,
    )

    companion object {
        /** Shows [article]'s summary in [view]. */
        @JvmStatic
        fun applyArticleMarkup(view: TextView, article: Article) {
            view.text = article.getSummary()
        }
    }
}
