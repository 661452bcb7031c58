/*
 * Reads one page of a collection response into rows, updating the BookmarksFeed's paging state as
 * it goes. When Items is an array, Meta.LastToken becomes the next token. An empty array marks the
 * end and returns a LoadingItem only if hasPaging is true. A non-empty array is parsed and
 * filtered through ItemTypeFilter. A missing or non-array Items gives an IOException failure.
 */
package app.feed

import app.feed.items.Item
import app.feed.items.LoadingItem
import com.google.gson.JsonElement
import java.io.IOException

class ItemsResponseParser(private val feed: BookmarksFeed) : (JsonElement) -> jt.m_2<List<Item>> {

    override fun invoke(element: JsonElement): jt.m_2<List<Item>> {
        val json = element.asJsonObject
        val elItems = if (json.has("Items")) json["Items"] else null

        if (elItems != null) {
            // Meta must be present whenever Items is; otherwise this line throws.
            val elMeta = json["Meta"].asJsonObject

            if (elMeta.has("LastToken") && !elMeta["LastToken"].isJsonNull) {
                feed.lastToken = elMeta["LastToken"].asString
            }

            if (elItems.isJsonArray) {
                val arrayItems = elItems.asJsonArray

                if (arrayItems.size() == 0) {
                    feed.endReached = true
                    return jt.m_2.j(mutableListOf<Item>().apply {
                        if (feed.hasPaging) add(LoadingItem())
                    })
                }

                return wt.r_2(feed.parseItems(arrayItems, feed.extraParams()), ItemTypeFilter(feed)).q()
            }
        }
        return vt.j_2(ot.a_2.l_2<Any?, IOException>(IOException("Something went wrong")))
    }
}
