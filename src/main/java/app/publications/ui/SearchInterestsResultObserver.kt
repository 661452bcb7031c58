/*
 * Puts each interests result into the view's adapter. A result without data empties the list, and
 * with no adapter the result is dropped.
 */
package app.publications.ui

import androidx.lifecycle.Observer
import app.catalog.Interest
import app.core.Result
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

internal class SearchInterestsResultObserver(
    private val interestsView: SearchResultsInterestsView
) : Observer<Result<List<Interest>>> {

    override fun onChanged(value: Result<List<Interest>>) {
        val result = value
        interestsView.interestsAdapter?.setItems(result.data ?: emptyList())
    }
}
