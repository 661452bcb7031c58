/*
 * Marks a failed publications search as an error built from the current state, only while the
 * loading state this handler holds is still current.
 */
package app.search

import app.core.Result
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class PublicationsErrorHandler(
    private val viewModel: SearchViewModel,
    private val loadingState: Result.Loading<PublicationsSearchResult>
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (viewModel.resultLiveData.d() == loadingState) {
            // The error is derived from the existing value, so it is built from that same loading
            // state. A null value yields null.
            viewModel.resultLiveData.k(viewModel.resultLiveData.d()?.let {
                Result.error(it, "", true)
            })
        }
    }
}
