package app.article2

import android.sax.StartElementListener
import app.article.Article
import app.article.ArticleImage
import app.article.IssueLayout
import org.xml.sax.Attributes

/**
 * Opens a new article at each article element of a page: the article belongs to [layout] and to
 * the page being read, and the image builder starts collecting this article's images.
 */
class ImageStartListener(
    private val state: ArticleParseState,
    private val layout: IssueLayout,
    private val images: ArticleImage.ImageBuilder
) : StartElementListener {

    override fun start(attributes: Attributes) {
        val article = Article()
        // its id, as the article parser reads a single id (its name and its slug, the id it is read by)
        attributes.getValue("id")?.let { article.name = it; article.slugName = it }
        // the uid, as the article parser reads an article's Uid
        attributes.getValue("uid")?.let { article.titleText = it }
        article.parentLink = layout
        article.issueDate = state.currentPage
        state.article = article
        state.rects.clear()
        state.pageLinks.clear()
        images.start(article)
    }
}
