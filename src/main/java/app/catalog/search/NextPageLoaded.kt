package app.catalog.search

import app.core.Result
import app.search.SearchViewModel
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * Publishes the result of a next-page request, unless another request replaced [loading] in the
 * meantime. More may follow when the page added a full page of newspapers to the [newspapers]
 * shown before.
 */
class NextPageLoaded(
    private val repository: SearchViewModel,
    private val loading: Result.Loading<PublicationsSearchResult>?,
    private val newspapers: List<Issue>
) : mt.e_2<PublicationsSearchResult> {

    override fun accept(result: PublicationsSearchResult) {
        val results = repository.resultLiveData
        if (results.d() == loading) {
            val added = (result.newspapers.data?.size ?: 0) - newspapers.size
            results.k(Result.Success(result, added >= PAGE_SIZE))
        }
    }

    companion object {
        /** Publications asked for by one search request (the search view model's SortingConfig). */
        const val PAGE_SIZE = 18
    }
}
