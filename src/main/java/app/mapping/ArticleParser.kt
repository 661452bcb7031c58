/*
 * Maps one response by kind. Kind 0 turns a Throwable into the partly built link, and kind 1 hands
 * the response to the function held in data. Any other kind flattens the Articles arrays of a list
 * of JSON objects into one article list.
 */
package app.mapping

import android.net.Uri
import app.feed.LocalizedSearchFeed
import app.parsing.ArticleJsonParser
import com.google.gson.JsonElement
import functional.i_2
import xz.a_2

class ArticleParser(val kind: Int, val data: Any) : i_2<Any, Any> {
    override fun apply(response: Any): Any {
        when (kind) {
            0 -> {
                // error fallback: log and return the link built so far
                val builder = data as Uri.Builder
                val throwable = response as Throwable
                a_2.a.d(throwable)
                return builder.build()
            }
            1 -> return (data as (Any) -> Any).invoke(response)
            else -> {
                val feed = data as LocalizedSearchFeed
                val elements = response as Array<*>
                val result = mutableListOf<Any?>()
                for (e in elements) {
                    // Each element must be a JSON object with an Articles array; the output keeps
                    // element order, then array order.
                    val array = (e as JsonElement).asJsonObject.get("Articles").asJsonArray
                    for (item in array) {
                        try {
                            result += ArticleJsonParser.parseArticle(item.asJsonObject)
                        } catch (e: RuntimeException) {
                            a_2.a(e)
                            val articleId = item.asJsonObject.get("ArticleId").asString
                            val stub = feed.source.findArticle(articleId)
                            result += stub
                        }
                    }
                }
                return result
            }
        }
    }
}
