package app.di5

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView
import hub.SearchViewModel

/**
 * Once the books results view is laid out, lets it follow the book search results; the view stops
 * following them when it is cleared.
 */
class BooksSetupLambda(
    private val booksView: SearchResultsBooksView,
    private val owner: LifecycleOwner,
    private val viewModel: SearchViewModel,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val results = viewModel.titleResults
        results.observe(owner, booksView)
        booksView.onClear = { results.removeObserver(booksView) }
    }
}
