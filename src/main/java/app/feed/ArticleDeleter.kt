/*
 * Removes one cached article row for a collection when run as a Callable, matching the row by the
 * article's headline and the owner's collectionId.
 */
package app.feed

import app.article.Article
import java.util.concurrent.Callable

class ArticleDeleter(private val owner: CachedCollectionProvider<*>, private val article: Article) : Callable<Unit> {

    override fun call() {
        val db = owner.cacheHelper
        val article = article.headline
        val collection = owner.collectionId
        val database = db.databaseHelper.database
        // With no open database the call does nothing.
        if (database != null) {

            try {
                // The key pair matches what CachedCollectionProvider.saveArticles writes; an
                // exception from the delete goes to xz.a_2.a.d and is not rethrown.
                database.delete("articles",
                        "article_id=? AND collection_id=? ",
                        arrayOf(article, collection))
            } catch (e: Exception) {
                xz.a_2.a.d(e)
            }

        }
    }
}
