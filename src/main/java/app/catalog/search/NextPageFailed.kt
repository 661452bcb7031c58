package app.catalog.search

import app.core.Result
import app.search.PublicationsErrorHandler
import app.search.SearchViewModel
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * A failed next-page request turns the results into a retryable error that keeps the newspapers
 * loaded so far, unless another request replaced [loading] in the meantime: the code's
 * [PublicationsErrorHandler].
 */
class NextPageFailed(
    private val repository: SearchViewModel,
    private val loading: Result.Loading<PublicationsSearchResult>?
) : mt.e_2<Throwable> {
    override fun accept(error: Throwable) {
        loading?.let { PublicationsErrorHandler(repository, it)(error) }
    }
}
