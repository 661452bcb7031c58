/*
 * Turns a publications search response into a Success result, unless the loading state it was
 * created with has since been replaced.
 */
package app.search

import app.core.Result
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class FullPageChecker(
    private val viewModel: SearchViewModel,
    private val loadingState: Result.Loading<PublicationsSearchResult>?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val searchResult = p1 as PublicationsSearchResult
        // If loadingState is null, this goes ahead only when d() also returns null.
        if (viewModel.resultLiveData.d() == loadingState) {
            // Only exactly 18 newspapers marks the result with true. For example, 17 or 19 gives
            // false, and so does a null data list.
            val isFullPage = (searchResult.newspapers.data as List<*>?)?.let {
                it.size == 18
            } ?: false
            viewModel.resultLiveData.k(Result.Success(searchResult, isFullPage))
        }
    }
}
