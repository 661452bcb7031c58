/*
 * Pages through the service's latest-news endpoint, 18 rows per request. Paging state is shared
 * with LatestNewsResponseParser, which writes lastToken and endReached back. reset clears both, so
 * the next fetch starts again from the first page.
 */
package app.feed

import app.catalog.loaders.EmptyHolder
import app.feed.items.Item
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest

class LatestNewsFeed(h: Service?) : FeedBase(h) {
    private val requestBuilder = EmptyHolder()

    /**
     * Sent as the token parameter; empty means the first page.
     */
    var lastToken: String = ""
    var endReached: Boolean = false

    override fun reset() {
        endReached = false
        lastToken = ""
    }

    override fun isEndReached(): Boolean {
        return endReached
    }

    override fun getSourceName(): String = "bookmarks"

    override fun fetchData(): jt.m_2<List<Item>> {
        return ut.b_2(RestRequest(service, "v1/publications/feed/latest-news")
                .apply {
                    addQueryParam("token", lastToken)
                    addQueryParam("limit", "18")
                    // bit mask of the article fields requested with the feed
                    addQueryParam("articleFields", 3439.toString())
                }.get()
                .l()
                .j(fu.a_2.b), LatestNewsResponseParser(this))
    }
}
