/*
 * Binds an article card whose title and description share four text lines beside an image. bind
 * derives the text width from the card and image geometry before the base bind runs. It then
 * measures the cover text with a StaticLayout to split the four lines, and hooks title-layout and
 * attach listeners onto the description view.
 */
package app.galsalix

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import app.article.Article2
import app.article.ui.PagePicker
import app.article.ui.TextStyles
import com.guardian.editions.R
import feedmodel.ArticleItem
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks
import kotlin.jvm.internal.Ref
import kotlin.math.max
import app.article.actions2.ReadingSource

class ArticleCardHolder(view: View) : ArticleCardBase(view) {

    override val usesSharedLayout: Boolean
        get() = true

    /**
     * Pixel width the cover title is measured against; bind sets it only when an image view
     * exists, and otherwise it keeps its last value.
     */
    var textWidth: Int = 0

    var titleLayoutListener: ArticleTitleLayoutListener? = null

    override fun recycle() {
        super.recycle()
        TextStyles.applyBoldStyle(titleView)

    }

    override fun bind(article: ArticleItem, listener: HomeFeedCallbacks, feedViewListener: FeedViewListener?, layoutManager: PagePicker, source: ReadingSource) {
        imageView?.let {
            // Space left for the text next to the image
            val parent = it.parent as ViewGroup
            val parentParams = parent.layoutParams as ViewGroup.MarginLayoutParams
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            // Example: card width 1080, image width 300, parent left margin 20 and a 32 px feed
            // margin give 1080 - 300 - 20 - 64 = 696.
            textWidth = article.width - params.width - parentParams.leftMargin - itemView.resources.getDimensionPixelOffset(R.dimen.feed_horizontal_margin) * 2

            if (textWidth < 0) {
                textWidth = 0
            }
        }
        super.bind(article, listener, feedViewListener, layoutManager, source)
        val article2 = article.article
        // Title and description share four lines; measure the title first
        val staticLayout = StaticLayout(article2.getCover(true)?.text ?: "", titleView.paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, true)
        // The cover text is measured at textWidth, so a narrower width yields more lines; the
        // title never gets more than four.
        titleView.maxLines = minOf(4, staticLayout.lineCount)

        val description = descriptionView

        description?.let {
            // The description gets what the title leaves: a 3-line title leaves 1, and a title of
            // 4 or more lines leaves 0.
            description.maxLines =  max(0, 4 - staticLayout.lineCount)
            description.visibility = View.VISIBLE
            TextStyles.applyBodyStyle(it)
            applyArticleMarkup(description, article2)
            // Each bind gives the new listener its own fresh LayoutState holder.
            val state = Ref.ObjectRef<ArticleCardBase.LayoutState>()
            state.element = ArticleCardBase.LayoutState()
            val titleLayoutListener = ArticleTitleLayoutListener(state, this, article)
            this.titleLayoutListener = titleLayoutListener
            description.addOnLayoutChangeListener(titleLayoutListener)
            description.addOnAttachStateChangeListener(ArticleAttachListener(this))
        }

    }

    override fun getImageLayoutParams(intWidth: Int, bestImage: Article2): ViewGroup.LayoutParams? = imageView?.layoutParams
    override fun collapsible(): Boolean = false

    override fun hasBadge(): Boolean = false

    override fun supportsPreview(): Boolean = false

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
