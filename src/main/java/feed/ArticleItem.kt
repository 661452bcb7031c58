package feed

import app.article.Article

/**
 * An article row of the category feeds. [state] is the row's display state (2 is the compact
 * card); [content] is the article the row was built for.
 */
open class ArticleItem(article: Article) : items.ArticleItem(article) {
    @JvmField
    val content: Article = article

    @JvmField
    var state: Int = 2
}
