package app.article2

import android.sax.EndElementListener
import app.article.Article
import app.article.ArticleImage
import app.article.ArticleText
import app.article.IssueLayout

/**
 * Finishes the article being read: its text parts, images, size, issue and page links are set, the
 * article joins the current page's list (and the layout's articles by uid) and every part builder
 * is cleared for the next article.
 */
class ArticleEndListener(
    private val state: ArticleParseState,
    private val title: ArticleText.ArticleBuilder,
    private val subtitle: ArticleText.ArticleBuilder,
    private val copyright: ArticleText.ArticleBuilder,
    private val byline: ArticleText.ArticleBuilder,
    private val subsection: ArticleText.ArticleBuilder,
    private val annotation: ArticleText.ArticleBuilder,
    private val images: ArticleImage.ImageBuilder,
    private val layout: IssueLayout
) : EndElementListener {

    @Suppress("UNCHECKED_CAST")
    override fun end() {
        val article = state.article ?: return
        article.thumbnail = title.articleOrNull()
        article.previewImage = subtitle.articleOrNull()
        article.summaryImage = copyright.articleOrNull()
        article.smallImage = byline.articleOrNull()
        article.coverThumbnail = subsection.articleOrNull()
        article.largeImage = annotation.articleOrNull()
        article.imageList = images.finish()
        article.parentLink = layout
        article.dateInfo = layout.issue?.getDateInfo()
        article.titleText?.let { layout.articlesByUuid[it] = article }
        Article.unionBounds(state.rects)?.let { bounds ->
            article.width = bounds.width()
            article.height = bounds.height()
        }
        if (state.pageLinks.isNotEmpty()) {
            val links = article.relatedLinks ?: ArrayList<Any?>().also { article.relatedLinks = it }
            (links as ArrayList<Any?>).addAll(state.pageLinks)
        }

        val articles = (state.articles ?: ArrayList<Article>().also { state.articles = it }) as MutableList<Article>
        articles.add(article)

        listOf(title, subtitle, copyright, byline, subsection, annotation).forEach { it.reset() }
        state.rects.clear()
        state.pageLinks.clear()
        state.article = null
    }
}
