/*
 * A failure callback that refreshes the stored article in the fragment and then shows a short
 * network-error toast using the fragment's context.
 */
package app.collection

import android.widget.Toast
import app.article.Article
import com.guardian.editions.R

class NetworkErrorHandler(private val fragment: CollectionFragment, private val item: Article) :
    Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        fragment.refreshArticle(item)
        Toast.makeText(fragment.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT)
            .show()
    }
}
