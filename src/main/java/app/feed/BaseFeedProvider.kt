package app.feed

import com.evsanor.pressreader.android.core.Service

/**
 * Feed paged by a server token: keeps the cursor and the end flag, names its request parameters
 * and type, and enriches loaded pages with their related articles.
 */
abstract class BaseFeedProvider(service: Service?) : FeedBase(service) {
    /** Cursor of the next page, taken from the last response; null asks for the first page. */
    @JvmField
    var token: String? = null

    @JvmField
    var endReached: Boolean = false

    abstract fun getParams(): HashMap<String, String>

    abstract fun getType(): String

    override fun extraParams(): HashMap<String, String?> = HashMap<String, String?>(getParams())

    override fun isEndReached(): Boolean = endReached

    override fun reset() {
        token = null
        endReached = false
    }

    /** Resolves the related articles of a loaded page. */
    open fun enrich(list: @JvmSuppressWildcards List<Item>): jt.m_2<List<Item>> = resolveItems(list)
}
