/*
 * Runs one of two deferred actions chosen by i. With 0 it casts flow to CollectionFragment and
 * jObj to Article and refreshes that article. With any other value it builds a FavoriteStatus from
 * an Issue and passes it to the PublicationViewModel's favoriteStatus through l. A mismatched
 * pairing of i and objects fails with a ClassCastException.
 */
package app.collection

import app.extensions.l
import app.article.Article
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.FavoriteStatus
import app.hub.PublicationViewModel

import functional.ThrowingRunnable

class DeferredAction(private val flow: Any, private val jObj: Cloneable, private val i: Int) : ThrowingRunnable, mt.a_2 {
    override fun run() {
        when (i) {
            0 -> {
                flow as CollectionFragment
                jObj as Article
                flow.refreshArticle(jObj)
            }
            else -> {
                flow as PublicationViewModel
                jObj as Issue
                val status = flow.favoriteStatus
                val favorite = jObj.favorite
                // A null issue title becomes an empty string, so FavoriteStatus always receives a
                // non-null title.
                val title = jObj.title ?: ""
                status.l(FavoriteStatus(favorite, title, true, jObj))
            }
        }
    }
}
