package app.api

import app.catalog.loaders.SortOrder
import app.search.helpers.SearchQuery
import com.evsanor.pressreader.android.core.net.RestRequest
import app.items.Item
import app.items.ItemParser
import com.google.gson.JsonElement
import org.json.JSONObject
import services.ServiceProvider

/**
 * Paged article search of the active service. The answer is the raw JSON that
 * SearchResponseParser reads ("items", "continuationToken", "queryTokens").
 */
object QrCodeEncoder {

    @JvmStatic
    fun search(query: SearchQuery, page: Int, pageSize: Int, order: SortOrder): jt.s_2<JsonElement> {
        val request = RestRequest(ServiceProvider.getCurrentService(), "search/articles")
        val body = JSONObject(query.json.toString())
        body.put("page", page)
        body.put("pageSize", pageSize)
        body.put("orderBy", if (order == SortOrder.Date) "date" else "relevance")
        request.jsonBody = body.toString()
        return request.post()
    }

    /** One page of [search], its "items" turned into rows (entries that give no row are left out). */
    @JvmStatic
    fun searchArticles(query: SearchQuery, pageSize: Int, page: Int, order: SortOrder): jt.s_2<List<Item>> =
        wt.r_2(search(query, page, pageSize, order)) { response: JsonElement ->
            val items = response.asJsonObject.get("items")
            if (items == null || !items.isJsonArray) emptyList()
            else items.asJsonArray.mapNotNull { ItemParser.parse(it.asJsonObject, true) }
        }
}
