package feed

import app.article.Article
import app.article.Article2

/**
 * A row that lays out several articles together; [layoutType] is the layout picked for them.
 * Each cell holds an article and the picture chosen to illustrate it, if any.
 */
open class ArticleListModel(
    @JvmField val articles: List<Cell>,
    private val layoutType: Int
) : Item {

    class Cell(@JvmField val article: Article, @JvmField val thumbnail: Article2?) {
        /** The same picture as [thumbnail]. */
        val item: Article2?
            get() = thumbnail
    }

    override fun key(): String? = articles.joinToString(",") { it.article.name ?: "" }

    override fun getItemId(): Long = (key() ?: "").hashCode().toLong()

    override fun getType(): Int = layoutType
}
