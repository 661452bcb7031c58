package bookmarks

import app.article.Article
import app.catalog.loaders.CollectionsApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import io.reactivex.Completable

/** Bookmarks articles for signed-in users. */
object BookmarkHelper {

    /** Whether [service] has a signed-in account that can keep bookmarks. */
    @JvmStatic
    fun isAuthorized(service: Service): Boolean = service.isAuthorized()

    /**
     * Bookmarks [article] on [service] outside any collection. [onBookmarked] runs once the server
     * has taken it.
     */
    @JvmStatic
    fun bookmark(service: Service, article: Article, onBookmarked: () -> Unit): Completable {
        val request = RestRequest(service, "v1/articles/" + article.getHeadline() + "/collections/")
        request.authRequired = true
        request.responseBody = CollectionsApi.buildCollectionsBody(HashSet()).toString()
        return request.post().ignoreElement().doOnComplete { onBookmarked() }
    }
}
