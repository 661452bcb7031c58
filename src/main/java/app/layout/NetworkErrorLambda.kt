/*
 * On failure, redraws the issue's library entry and shows a short network error toast, ignoring
 * the throwable.
 */
package app.layout

import android.widget.Toast
import app.article.Article
import com.guardian.editions.R

class NetworkErrorLambda(val issue: Article, val fragment: MyLibraryFragment) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        fragment.refreshItem(issue)
        Toast.makeText(fragment.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show()
    }

}
