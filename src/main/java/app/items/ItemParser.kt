package app.items

import app.article2.ArticleParser
import app.catalog.loaders.JsonResponseMapper
import app.feeditems.GiftItem
import com.google.gson.JsonObject

/**
 * Turns one entry of a feed or search response into a row. Entries carry an id, a type and the
 * object itself under "Data" (and, in the home feed, their page token); type 1 is an article, type 7
 * (the gift row's own type) a gift campaign, read as the campaign screen reads its promo block.
 * Entries of other types give no row.
 */
object ItemParser {
    private const val TYPE_ARTICLE = 1

    /**
     * [lowerCaseFirst] tells which spelling of the keys to look for first: search responses use
     * "type"/"data", feed responses "Type"/"Data". Either spelling is accepted.
     */
    @JvmStatic
    fun parse(json: JsonObject, lowerCaseFirst: Boolean): Item? {
        val type = json.field("type", lowerCaseFirst) ?: return null
        if (type.isJsonNull || type.asInt != TYPE_ARTICLE && type.asInt != GiftItem.TYPE) return null
        val data = json.field("data", lowerCaseFirst)
        if (data == null || !data.isJsonObject) return null
        if (type.asInt == GiftItem.TYPE) return GiftItem(JsonResponseMapper().apply(data))
        return ArticleItem(ArticleParser.parseArticle(data.asJsonObject)).also { item ->
            item.pageToken = json.field("token", lowerCaseFirst)?.takeUnless { it.isJsonNull }?.asString
        }
    }

    private fun JsonObject.field(name: String, lowerCaseFirst: Boolean) =
        name.replaceFirstChar { it.uppercaseChar() }.let { capital ->
            if (lowerCaseFirst) get(name) ?: get(capital) else get(capital) ?: get(name)
        }
}
