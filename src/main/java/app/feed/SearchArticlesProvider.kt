/*
 * Search feed for articles: online and not in offline mode it queries the server for the current
 * page and passes the result through onDataReady, otherwise it runs SearchTask. parseItems copies
 * each result's RegionId into Id and Type, fetches the referenced items, merges them into the
 * results with ArticleMerger and maps everything with ItemsMapper.
 */
package app.feed

import app.api.QrCodeEncoder
import app.di4.PressReaderApp
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import app.core.NetworkUtils
import app.feed.items.Item
import items.ItemsMapper
import app.catalog.loaders.SortOrder
import app.search.helpers.SearchQuery

class SearchArticlesProvider(service: Service?, @JvmField val params: SearchQuery) : FeedBase(service) {

    @JvmField internal var page: Int = 0
    @JvmField internal var finished: Boolean = false

    override fun parseItems(array: JsonArray, setters: HashMap<String, String?>): jt.s_2<List<Item>> {
        val articles = HashSet<String>()
        for (element in array) {
            val newspaper = element.asJsonObject
            // Elements with a missing or JSON-null RegionId are left unchanged.
            if (newspaper.get("RegionId") != null && !newspaper.get("RegionId").isJsonNull) {
                val region = newspaper.get("RegionId").asString
                newspaper.addProperty("Id", region)
                newspaper.addProperty("Type", 1)
                // Region ids go into a set, so several results sharing one RegionId lead to a
                // single lookup.
                articles.add(region)
            }
        }
        val newspapers = wt.r_2(fetchItems(articles, setters).j(fu.a_2.b), ArticleMerger(this, array)) as jt.s_2<JsonArray>
        return wt.r_2(newspapers, ItemsMapper()) as jt.s_2<List<Item>>
    }


    override fun fetchData(): jt.m_2<List<Item>> {
        return if (NetworkUtils.isConnected() && !PressReaderApp.getInstance().getSettings().isOfflineMode()) {
            val single = QrCodeEncoder.searchArticles(params, 20, page, SortOrder.Relevance)
                    .l()
                    .j(fu.a_2.b)
            ut.b_2(single) { result -> onDataReady(result) }
        } else {
            vt.p_2(SearchTask(this)) as jt.m_2<List<Item>>
        }
    }

    override fun extraParams(): HashMap<String, String?> {
        return SearchParams().apply {
            put("socialInfoArticles", "")
            put("comment", "LatestByAll")
        }
    }

    override fun getViewType(): String {
        return "search"
    }

    override fun isEndReached(): Boolean {
        return finished
    }

    override fun reset() {
        // page and finished return to their start values; this class changes neither anywhere
        // else.
        page = 0
        finished = false
    }
}
