package app.articleset

import app.article.Article
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.Completable

/**
 * Downloads the full text of single articles from a service (v1/articles), so they can be read
 * from the library.
 */
object ArticleDownloads {

    /** Only services with a signed-in or otherwise authorized user hand out article text. */
    @JvmStatic
    fun isAvailable(service: Service): Boolean = service.isAuthorized()

    /**
     * Fetches [article]'s blocks and stores them on the article. [onProgress] runs when the
     * download starts. The work runs off the main thread; the caller picks where to observe it.
     */
    @JvmStatic
    fun download(service: Service, article: Article, onProgress: () -> Unit): jt.b_2 {
        val request = RestRequest(service, "v1/articles")
        request.addParameter("ids", article.name ?: article.slugName ?: "")
        request.addParameter("articleFields", "1")
        val stored = wt.r_2(request.execute()) { json: JsonElement ->
            val content: JsonObject? = when {
                json is JsonArray && json.size() > 0 && json[0].isJsonObject -> json[0].asJsonObject
                json.isJsonObject -> json.asJsonObject
                else -> null
            }
            content?.let { article.parseBlocks(it) }
            true
        }
        val completable = Completable.fromSingle(stored).doOnSubscribe { onProgress() }
        return jt.b_2.wrapSource(completable).i(fu.a_2.c)
    }

    /** [download] under the name the collection screen fetches an article's text by. */
    @JvmStatic
    fun fetch(service: Service, article: Article, onProgress: () -> Unit): jt.b_2 = download(service, article, onProgress)
}
