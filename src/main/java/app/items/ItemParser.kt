package app.items

import app.article2.ArticleParser
import com.google.gson.JsonObject

/**
 * Turns one entry of a feed or search response into a row. Entries carry an id, a type and the
 * object itself under "Data" (and, in the home feed, their page token); type 1 is an article.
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
        if (type.isJsonNull || type.asInt != TYPE_ARTICLE) return null
        val data = json.field("data", lowerCaseFirst)
        if (data == null || !data.isJsonObject) return null
        return ArticleItem(ArticleParser.parseArticle(data.asJsonObject)).also { item ->
            item.pageToken = json.field("token", lowerCaseFirst)?.takeUnless { it.isJsonNull }?.asString
        }
    }

    private fun JsonObject.field(name: String, lowerCaseFirst: Boolean) =
        name.replaceFirstChar { it.uppercaseChar() }.let { capital ->
            if (lowerCaseFirst) get(name) ?: get(capital) else get(capital) ?: get(name)
        }
}
