package app.galsalix

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.article.Article
import app.article.actions2.ReadingSource
import app.di4.PressReaderApp
import app.startup.AppConfiguration
import homefeed.HomeFeedCallbacks

/**
 * Fills one article slot of a multi-article feed card: the slot gets the headline and, when there
 * is room, the summary; a tap opens the article and a long tap offers its actions.
 */
object ArticleBinder {

    private const val DEFAULT_TITLE_LINES = 3
    private const val SUMMARY_LINES = 3

    /** The app configuration the cards are laid out for. */
    val configuration: AppConfiguration
        get() = PressReaderApp.getInstance().appConfiguration

    @JvmStatic
    fun bindArticle(listener: HomeFeedCallbacks, container: ViewGroup, article: Article, cell: Any?) {
        bindArticleSized(listener, container, article, DEFAULT_TITLE_LINES, cell)
    }

    /** Like bindArticle, with the headline cut after titleLines lines. */
    @JvmStatic
    fun bindArticleSized(listener: HomeFeedCallbacks, container: ViewGroup, article: Article, titleLines: Int, cell: Any?) {
        container.removeAllViews()
        val context = container.context
        val title = TextView(context).apply {
            text = article.getHeadline()
            maxLines = titleLines
            ellipsize = TextUtils.TruncateAt.END
        }
        container.addView(title, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val summary = article.getSummary()
        if (cell != null && !summary.isNullOrEmpty()) {
            val summaryView = TextView(context).apply {
                text = summary
                maxLines = SUMMARY_LINES
                ellipsize = TextUtils.TruncateAt.END
            }
            container.addView(summaryView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        container.setOnClickListener { listener.onArticleTapped(article, ReadingSource.SmartFlow.name) }
        container.setOnLongClickListener { view ->
            listener.onArticleLongClick(view, article)
            true
        }
    }

    /** The list-card variant: the same slot, with the headline cut after titleLines lines. */
    @JvmStatic
    fun bindArticleWithLayout(listener: HomeFeedCallbacks, container: ViewGroup, article: Article, titleLines: Int, cell: Any?) {
        bindArticleSized(listener, container, article, titleLines, cell)
    }
}
