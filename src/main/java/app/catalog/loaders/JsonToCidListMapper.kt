/*
 * Collects the CID string of every element in a JSON array of publication objects; any other JSON
 * shape yields an empty list.
 */
package app.catalog.loaders

import com.google.gson.JsonElement

internal object JsonToCidListMapper : (JsonElement) -> Any {

    override fun invoke(result: JsonElement): Any {
        var cids: List<String>? = null
        if (result.isJsonArray) {
            val publications = result.asJsonArray
            // An element that is not an object or has no CID member throws.
            cids = publications.map { p -> p.asJsonObject.get("CID").asString }
        }
        return cids ?: emptyList<String>()
    }
}
