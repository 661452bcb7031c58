package app.article

import app.article2.ArticleParser
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonObject

/**
 * One article found by a search, with the service it was found on.
 */
class ArticleData {
    var service: Service? = null
    var article: Article? = null

    /** Reads the article from one search result entry of [service]. */
    fun parse(service: Service, json: JsonObject) {
        this.service = service
        this.article = ArticleParser.parseArticle(json)
    }
}
