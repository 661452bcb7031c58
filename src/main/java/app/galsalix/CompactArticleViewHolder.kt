/*
 * Binds an article card in compact form. After the base binding, it splits a four-line budget
 * between the headline and the summary, based on how many lines the headline needs at the card's
 * width. It then applies the headline styles. recycle restores the bold title style, and previews
 * are never supported.
 */
package app.galsalix

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.TextView
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.article.ui.TextStyles
import feedmodel.ArticleItem
import feedview.FeedViewListener
import homefeed.HomeFeedCallbacks

class CompactArticleViewHolder(view: View) : ArticleCardBase(view) {
    override fun recycle() {
        super.recycle()
        titleView.apply {
            TextStyles.applyBoldStyle(this)
        }
    }

    override fun bind(articleCardView: ArticleItem, listener: HomeFeedCallbacks, feedListener: FeedViewListener?, articlePreviewLayoutManager: PagePicker, mode: ReadingSource) {
        super.bind(articleCardView, listener, feedListener, articlePreviewLayoutManager, mode)
        val card = articleCardView
        // Text width is the card width minus 32dp. When that is zero or negative, the line
        // budgeting is skipped and the previous maxLines values stay as they were.
        val width = card.width - DeviceUtils.dpToPx(32)
        val titleView = this.titleView
        val subtitleView = subtitleView

        if (width > 0) {
            val article = card.article
            val headline = article.getCover(true)?.text ?: ""

            // Lays out the headline off-screen with the title's paint to count its lines. A 3-line
            // headline gets maxLines 3 and leaves 1 line for the summary; a headline of 4 or more
            // lines hides the subtitle and clears its text.
            StaticLayout(headline, titleView.paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).apply {
                titleView.maxLines = minOf(4, lineCount)
                subtitleView?.also { secondaryText ->
                    val maxLines = maxOf(0, 4 - lineCount)
                    secondaryText.maxLines = maxLines
                    val visible = maxLines > 0
                    secondaryText.visibility = if(visible) View.VISIBLE else View.GONE
                    TextStyles.applyMerriweatherStyle(secondaryText)
                    secondaryText.text =
                        if (visible)
                            article.getSummary()
                        else
                            null
                }
            }
        }
        TextStyles.applyHeadlineStyles(
            titleView,
            null,
            bylineView,
            subtitleView
        )
    }

    override fun supportsPreview(): Boolean {
        return false
    }

    companion object {
        const val VIEW_TYPE: Int = 0

    }
}
