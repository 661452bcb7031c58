package app.home

import android.widget.Toast

import app.article.Article

import com.guardian.editions.R

class NetworkErrorAction(private val fragment: HomeFragment2, private val item: Article) : (Throwable) -> Unit, mt.e_2<Throwable> {
    /** The same handling, as the error consumer of an Rx observer. */
    override fun accept(t: Throwable) = invoke(t)

    override fun invoke(error: Throwable) {
        // The article is refreshed again before the short network-error toast appears.
        fragment.refreshArticle(item)
        Toast.makeText(fragment.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show()
    }
}
