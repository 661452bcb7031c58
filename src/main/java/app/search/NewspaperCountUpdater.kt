/*
 * Turns a further publications response into a Success result. It flags whether the response holds
 * more newspapers than the list that was shown before, and acts only while its loading state is
 * current.
 */
package app.search

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class NewspaperCountUpdater(
    private val viewModel: SearchViewModel,
    private val loadingState: Result.Loading<PublicationsSearchResult>,
    private val previousList: List<Issue>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val searchResult = p1 as PublicationsSearchResult
        if (viewModel.resultLiveData.d() == loadingState) {
            val nextList = searchResult.newspapers.data
            // A null data list counts as 0. For example, going from 18 to 36 gives true, while 18
            // to 18 gives false.
            val hasMore = (nextList?.size ?: 0) > previousList.size
            viewModel.resultLiveData.k(Result.Success(searchResult, hasMore))
        }
    }
}
