package app.catalog.search

import app.core.Result
import app.search.NewspaperCountUpdater
import app.search.SearchViewModel
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * Publishes the result of a next-page request, unless another request replaced [loading] in the
 * meantime: the code's [NewspaperCountUpdater], by which more may follow when the page added
 * newspapers to the [newspapers] shown before.
 */
class NextPageLoaded(
    private val repository: SearchViewModel,
    private val loading: Result.Loading<PublicationsSearchResult>?,
    private val newspapers: List<Issue>
) : mt.e_2<PublicationsSearchResult> {
    override fun accept(result: PublicationsSearchResult) {
        loading?.let { NewspaperCountUpdater(repository, it, newspapers)(result) }
    }
}
