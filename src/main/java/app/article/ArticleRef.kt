/*
 * Pairs an issue with an article UID and looks the article up again on each read.
 */
package app.article

import java.util.UUID

class ArticleRef(
        val issue: Article?,
        val articleUid: UUID) {
    var pageLayout: LayoutRect? = null
    val article: Article?
        get() = issue?.parentLink?.findArticle(articleUid.toString())
}
