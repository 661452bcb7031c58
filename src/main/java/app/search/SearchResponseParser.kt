/*
 * Maps a search response to items and stores the response's continuationToken and queryTokens on
 * the view model. Each element of items is parsed on its own. An element that throws is logged and
 * skipped, so one bad entry does not lose the rest.
 */
package app.search

import app.items.Item
import app.items.ItemParser
import com.google.gson.JsonElement

internal class SearchResponseParser(private val owner: PublicationsSearchViewModel2) : (JsonElement) -> List<Item> {
    override fun invoke(response: JsonElement): List<Item> {
        // asJsonObject throws when the response is not a JSON object.
        val json = response.asJsonObject
        val items = arrayListOf<Item>()

        if (json.has("continuationToken")) {
            owner.continuationToken = json.get("continuationToken").asInt
        }
        // The typed query text always comes first, and reading searchArticleParams requires it to
        // be set already.
        val newQueryTokens = arrayListOf(owner.searchArticleParams.query.text)
        if (json.has("queryTokens")) {
            val element = json.get("queryTokens")
            if (element != null && element.isJsonArray) {
                newQueryTokens += element.asJsonArray.map(JsonElement::getAsString)
            }
        }
        owner.queryTokens = newQueryTokens
        if (json.has("items")) {
            val element = json.get("items")

            // A missing, non-array or empty items value yields an empty list.
            if (element.isJsonArray && element.asJsonArray.size() > 0) {
                for (i in element.asJsonArray) {
                    try {
                        ItemParser.parse(
                            i.asJsonObject,
                            true
                        )?.also(items::add)
                    } catch (error: Throwable) {
                        val logger = xz.a_2.a
                        logger.n("SearchRepository")
                        logger.k(error)
                    }
                }
            }
        }

        return items
    }
}
