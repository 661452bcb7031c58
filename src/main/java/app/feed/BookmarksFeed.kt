/*
 * Loads the items of one collection owned by a profile, a page of up to 18 at a time, from
 * users/{profileId}/collections/{collection id}/items. Paging state is shared with
 * ItemsResponseParser: fetchData sends lastToken as startToken, and the parser writes the next
 * token and endReached back onto this feed. The parser then runs the base parseItems with
 * extraParams and filters the rows through ItemTypeFilter. resolveItems runs the base
 * related-article step first and hands its output to BookmarksBlockMapper.
 */
package app.feed

import app.di4.PressReaderApp
import app.application.component
import app.article.ui.PagePicker
import app.catalog.loaders.GiftedAccessCallable
import app.core.NetworkUtils
import app.feed.items.Item
import app.services.ServiceProvider
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import java.net.URLEncoder

open class BookmarksFeed @JvmOverloads constructor(service: Service?, private val profileId: String,
                                                             val collection: Collection?, private val useContentProxy: Boolean = true, val hideAds: Boolean = false) : FeedBase(service) {
    /**
     * Empty on the first page; ItemsResponseParser replaces it with Meta.LastToken whenever that
     * is present and not null.
     */
    var lastToken: String = ""
    /**
     * Set by ItemsResponseParser when a page arrives with an empty Items array.
     */
    var endReached: Boolean = false
    var loader: PagePicker? = null
    /**
     * When true, an empty page yields a single LoadingItem instead of an empty list.
     */
    open val hasPaging: Boolean = true

    init {
        PressReaderApp.getInstance().component.inject(this)
    }

    override fun getSourceName(): String = "bookmarks"

    override fun fetchData(): jt.m_2<List<Item>> {
        return ut.b_2(RestRequest(ServiceProvider.current(), "users/" + URLEncoder.encode(profileId) + "/collections/" + URLEncoder.encode(collection?.id) + "/items")
                .apply {
                    addQueryParam("useContentProxy", "true")
                    addQueryParam("startToken", lastToken)
                    addQueryParam("limit", "18")
                    // Only the auth flag follows useContentProxy; the query parameter above is
                    // sent as "true" either way.
                    authRequired = useContentProxy
                }.get().l().j(fu.a_2.b), ItemsResponseParser(this))
    }

    override fun isEndReached(): Boolean = endReached
    override fun reset() {
        lastToken = ""
    }
    /**
     * Reaches fetchItems through parseItems, where the feed's language is added to this same map.
     */
    override fun extraParams(): HashMap<String, String?> = hashMapOf("socialProfileId" to profileId)

    override fun resolveItems(result: List<Item>): jt.m_2<List<Item>> {
        return super.resolveItems(result).h(BookmarksBlockMapper(result, this))
    }

    /**
     * [BookmarksBlockMapper] - when online, runs [GiftedAccessCallable] over the resolved blocks;
     * otherwise passes them through unchanged.
     */
    private class BookmarksBlockMapper(private val items: List<Item>, private val feed: BookmarksFeed) : (List<Item>) -> jt.m_2<List<Item>> {
        override fun invoke(flowBlocks: List<Item>): jt.m_2<List<Item>> = when {
            // Offline, the blocks pass through without the gifted-access step.
            !NetworkUtils.isOnline() -> jt.m_2.j(flowBlocks)
            else -> vt.p_2(GiftedAccessCallable(items, feed, flowBlocks, 1))
                    .o(kt.a_2.a()) as jt.m_2<List<Item>>
        }
    }

}
