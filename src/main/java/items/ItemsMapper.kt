package items

import app.article2.ArticleParser
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import logging.Logger

/**
 * Turns a page of feed entries into feed rows. An entry is an object with an id, a type and its
 * data (keys capitalised or not); type 1 is an article, which becomes an article row when its data
 * is there. Entries of other types, without data, or that fail to parse are left out.
 */
class ItemsMapper : mt.i_2<JsonArray, List<Item>> {

    override fun apply(t: JsonArray): List<Item> {
        val items = ArrayList<Item>(t.size())
        for (element in t) {
            if (!element.isJsonObject) {
                continue
            }
            val json = element.asJsonObject
            val type = (json.get("Type") ?: json.get("type"))?.takeIf { it.isJsonPrimitive }?.asInt ?: continue
            val data: JsonElement = json.get("Data") ?: json.get("data") ?: continue
            if (type != TYPE_ARTICLE || !data.isJsonObject) {
                continue
            }
            try {
                items.add(ArticleItem(ArticleParser.parseArticle(data.asJsonObject)))
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        return items
    }

    companion object {
        const val TYPE_ARTICLE = 1
    }
}
