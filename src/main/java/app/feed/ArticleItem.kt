package app.feed

import app.article.Article

/**
 * A feed row that shows one article, with the layout values the feed cells set on it.
 */
open class ArticleItem(article: Article) : app.feed.model.ArticleItem(article), Item {

    /** How the cell shows the article; null until the feed decides. */
    @JvmField
    var state: ArticleState? = null

    /** The token of the feed page entry the article came as (the home feed's), or null. */
    @JvmField
    var pageToken: String? = null

    override fun getToken(): String? = pageToken

    /** Width given to the cell, in pixels. */
    @JvmField
    var width: Int = 0

    /** True when the cell sits in the left column. */
    @JvmField
    var isLeft: Boolean = false

    override fun getType(): Int = TYPE

    override fun getItemId(): Long = (article.name ?: "").hashCode().toLong()

    class ArticleState(
        @JvmField val showImage: Boolean,
        @JvmField val showSummary: Boolean,
        @JvmField val showSource: Boolean,
        @JvmField val showDate: Boolean,
        @JvmField val expanded: Boolean,
        @JvmField val showTags: Boolean,
        @JvmField val tagsLoaded: Boolean,
    )

    companion object {
        const val TYPE = 2
    }
}
