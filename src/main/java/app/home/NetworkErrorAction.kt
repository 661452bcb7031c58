package app.home

import android.widget.Toast

import app.article.Article

import com.guardian.editions.R

class NetworkErrorAction(private val fragment: HomeFragment2, private val item: Article) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The article is refreshed again before the short network-error toast appears.
        fragment.refreshArticle(item)
        Toast.makeText(fragment.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show()
    }
}
