package app.catalog.loaders

import app.di4.PressReaderApp
import app.search.helpers.SearchDatabase
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import services.ServiceProvider

/**
 * Server search calls of the active service: text search, remote suggestions and
 * recommendations for the typed text, and the user's recent search terms.
 */
object SearchApi {

    /** One autocomplete phrase; [text] is what the row shows and what a tap searches for. */
    open class Suggestion(@JvmField val text: String)

    /** A suggestion proposed by the server; shown with the same rows as local suggestions. */
    class Recommendation(text: String, @JvmField val type: String?) : Suggestion(text)

    /** One text search hit. */
    class Item(@JvmField val id: String?, @JvmField val type: String?, @JvmField val title: String)

    /** Up to [limit] hits for [query]. */
    @JvmStatic
    fun search(limit: Int, query: String): jt.s_2<List<Item>> {
        val request = RestRequest(ServiceProvider.getCurrentService(), "catalog/publications")
        request.addParam("q", query)
        request.addParam("limit", limit.toString())
        return wt.r_2(request.get()) { json: JsonElement -> parseItems(json) }
    }

    /** Up to [limit] server recommendations for [query]. */
    @JvmStatic
    fun recommendations(limit: Int, query: String?): wt.r_2<JsonElement, List<Recommendation>> {
        val request = RestRequest(ServiceProvider.getCurrentService(), "personalization/v1/tags/search")
        request.addParam("query", query ?: "")
        request.addParam("limit", limit.toString())
        return wt.r_2(request.get()) { json: JsonElement -> parseRecommendations(json) }
    }

    /** Up to [count] suggestions of at most [words] words completing [query]. */
    @JvmStatic
    fun suggestions(count: Int, words: Int, query: String?): wt.r_2<JsonElement, List<Suggestion>> {
        val request = RestRequest(ServiceProvider.getCurrentService(), "personalization/v1/tags/search")
        request.addParam("query", query ?: "")
        request.addParam("limit", count.toString())
        request.addParam("words", words.toString())
        return wt.r_2(request.get()) { json: JsonElement -> parseRecommendations(json).map { Suggestion(it.text) } }
    }

    /**
     * Fetches the user's [limit] most recent search terms and stores them in the local history
     * table, where the suggestion list reads them.
     */
    @JvmStatic
    fun getRecentItems(limit: Int): jt.b_2 {
        val request = RestRequest(ServiceProvider.getCurrentService(), "search/recent")
        request.addParam("limit", limit.toString())
        val stored = wt.r_2(request.get()) { json: JsonElement ->
            val terms = parseTerms(json)
            val db = PressReaderApp.getInstance().getFeaturedContentProvider()
            val now = System.currentTimeMillis()
            for (term in terms) {
                db.database.execSQL(
                    "INSERT INTO full_text_search_history(history_text, history_time) VALUES(?, ?)",
                    arrayOf<Any>(term, now)
                )
            }
            terms
        }
        return rt.k_2(stored)
    }

    private fun array(json: JsonElement): List<JsonElement> = when {
        json.isJsonArray -> json.asJsonArray.toList()
        json.isJsonObject && json.asJsonObject.has("items") && json.asJsonObject.get("items").isJsonArray ->
            json.asJsonObject.getAsJsonArray("items").toList()
        else -> emptyList()
    }

    private fun text(element: JsonElement, vararg keys: String): String? {
        if (element.isJsonPrimitive) return element.asString
        if (!element.isJsonObject) return null
        val obj = element.asJsonObject
        for (key in keys) {
            val value = obj.get(key)
            if (value != null && !value.isJsonNull) return value.asString
        }
        return null
    }

    private fun parseItems(json: JsonElement): List<Item> = array(json).mapNotNull { e ->
        val title = text(e, "title", "text", "name") ?: return@mapNotNull null
        Item(text(e, "id"), text(e, "type"), title)
    }

    private fun parseRecommendations(json: JsonElement): List<Recommendation> = array(json).mapNotNull { e ->
        val value = text(e, "text", "term", "title", "displayName") ?: return@mapNotNull null
        if (value.isBlank()) null else Recommendation(value, text(e, "type"))
    }

    private fun parseTerms(json: JsonElement): List<String> =
        array(json).mapNotNull { text(it, "term", "text") }.filter { it.isNotBlank() }
}
