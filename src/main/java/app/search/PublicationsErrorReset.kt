/*
 * Turns the current publications state into an error when invoked, as long as the loading state it
 * holds has not been replaced.
 */
package app.search

import app.core.Result
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class PublicationsErrorReset(
    private val viewModel: SearchViewModel,
    private val loadingState: Result.Loading<PublicationsSearchResult>?
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // With a null loadingState this runs only when d() also returns null, and in that case k
        // receives null.
        if (viewModel.resultLiveData.d() == loadingState) {
            viewModel.resultLiveData.k(viewModel.resultLiveData.d()?.let {
                Result.error(it, "", true)
            })
        }
    }
}
