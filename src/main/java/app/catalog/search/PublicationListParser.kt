/*
 * Turns a publication search response into a list of publications by passing each object in its
 * items array to PublicationParser. A response that is not an object with an items array yields an
 * empty list. Elements that are not objects, or that the parser rejects, are skipped, and the
 * remaining items keep their order.
 */
package app.catalog.search

import app.catalog.Publication2
import com.google.gson.JsonElement

class PublicationListParser(
    private val repository: PublicationRepository,
) : (JsonElement) -> List<Publication2> {
    override fun invoke(result: JsonElement): List<Publication2> {
        // One parser instance is reused for every item in the array.
        val parser = PublicationParser(repository)
        return if (result.isJsonObject) {
            val jz = result.asJsonObject
            if (jz.has("items")) {
                val items = jz["items"]
                if (items.isJsonArray) {
                    val arrItems = items.asJsonArray
                    val results = mutableListOf<Publication2>()
                    for (el in arrItems) {
                        if (el.isJsonObject) {
                            val jsonObject = el.asJsonObject
                            val publication = parser.invoke(jsonObject)
                            if (publication != null) results.add(publication)
                        }
                    }
                    results
                } else listOf()
            } else listOf()
        } else listOf()
    }
}
