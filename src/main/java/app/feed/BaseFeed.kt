package app.feed

import app.article2.ArticleParser
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonArray

/**
 * Base of the REST feeds paged by a server token or an offset (category and monitor feeds): keeps
 * the page token and the end flag, loads pages through [loadItems] and turns article arrays into rows.
 */
abstract class BaseFeed(service: Service?) : FeedBase(service) {
    /** Cursor of the next page, taken from the last response; null asks for the first page. */
    @JvmField
    var token: String? = null

    @JvmField
    var endReached: Boolean = false

    /** Loads the next page of rows. */
    abstract fun loadItems(): reactive.Observable<List<Item>>

    /** Name of the feed kind, sent with item requests. */
    abstract fun getFeedKey(): String

    @Suppress("UNCHECKED_CAST")
    override fun fetchData(): jt.m_2<List<Item>> = loadItems() as jt.m_2<List<Item>>

    override fun getSourceName(): String = getFeedKey()

    override fun isEndReached(): Boolean = endReached

    override fun reset() {
        token = null
        endReached = false
    }

    fun hasMore(): Boolean = !endReached

    /** Extra parameters of the follow-up article requests of a page. */
    fun getNextKey(): HashMap<String, String?> = extraParams()

    /** One article row per article object of [articles]; without [hasMore] the feed ends here. */
    fun parseArticles(articles: JsonArray, hasMore: Boolean): jt.s_2<List<Item>> {
        val rows = ArrayList<Item>()
        for (element in articles) {
            if (element.isJsonObject) {
                rows.add(app.items.ArticleItem(ArticleParser.parseArticle(element.asJsonObject)))
            }
        }
        if (!hasMore) endReached = true
        return jt.s_2.i<List<Item>>(rows)
    }
}
