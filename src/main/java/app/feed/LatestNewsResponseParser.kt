/*
 * Reads one latest-news page into rows using lowercase keys, updating the LatestNewsFeed's paging
 * state. A present, non-null meta.lastToken becomes the next token. A null or empty items value
 * marks the end and returns a single LoadingItem. A non-empty array is parsed without type
 * filtering. Anything else gives an IOException failure.
 */
package app.feed

import app.feed.items.Item
import app.feed.items.LoadingItem
import com.google.gson.JsonElement
import java.io.IOException

class LatestNewsResponseParser(private val feed: LatestNewsFeed) : (JsonElement) -> jt.m_2<List<Item>> {

    override fun invoke(element: JsonElement): jt.m_2<List<Item>> {
        val json = element.asJsonObject
        if (json.has("items")) {
            // meta must be present whenever items is; otherwise this line throws.
            val elMeta = json["meta"].asJsonObject

            if (elMeta.has("lastToken") && !elMeta["lastToken"].isJsonNull) {
                feed.lastToken = elMeta["lastToken"].asString
            }

            val elItems: JsonElement? = json["items"]

            if (elItems != null) {
                // A JSON null items is treated the same as an empty page.
                if (elItems.isJsonNull) {
                    feed.endReached = true
                    return jt.m_2.j(mutableListOf<Item>().apply { add(LoadingItem()) })
                }
                if (elItems.isJsonArray) {
                    val arrayItems = elItems.asJsonArray

                    if (arrayItems.size() == 0) {
                        feed.endReached = true
                        return jt.m_2.j(mutableListOf<Item>().apply { add(LoadingItem()) })
                    }

                    return feed.parseItems(arrayItems, feed.extraParams()).q()
                }
            }
        }
        return vt.j_2(ot.a_2.l_2<Any?, IOException>(IOException("Something went wrong")))
    }
}
