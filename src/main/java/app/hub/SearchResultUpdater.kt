/*
 * On any result, recombines the view model's search results through combineSearchResults and
 * writes them into the supplied live data. The triggering result itself is ignored.
 */
package app.hub

import androidx.lifecycle.y_2
import app.core.Result
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class SearchResultUpdater(
        val liveData: y_2<Result<PublicationsSearchResult>>,
        val viewModel: SearchViewModel
) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        val searchItems = SearchViewModel.combineSearchResults(viewModel)
        liveData.k(searchItems)
    }
}
