package app.model

import app.article.Article
import app.catalog.loaders.CollectionsApi
import bookmarks.BookmarkHelper
import com.evsanor.pressreader.android.core.Service

/**
 * Bookmarks of single articles, kept on the service: whether a service can keep them, and saving
 * or removing one.
 */
object ArticleSetService {

    /** Whether [service] has a signed-in account that can keep bookmarks. */
    @JvmStatic
    fun canBookmark(service: Service): Boolean = BookmarkHelper.isAuthorized(service)

    /**
     * Removes the bookmark of [article] when it is saved (it has subjects), otherwise bookmarks
     * it. [onToggled] runs once the server has taken the change.
     */
    @JvmStatic
    fun toggleBookmark(service: Service, article: Article, onToggled: () -> Any?): jt.b_2 {
        val request: io.reactivex.Completable = if (article.hasSubjects()) {
            CollectionsApi.deleteCollections(service, article.getHeadline())
        } else {
            BookmarkHelper.bookmark(service, article) {}
        }
        return jt.b_2.wrapSource(request.doOnComplete { onToggled() })
    }
}
