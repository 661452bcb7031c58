package app.search

import app.core.Result
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class PublicationsErrorReset(
    private val viewModel: SearchViewModel,
    private val loadingState: Result.Loading<PublicationsSearchResult>
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (viewModel.resultLiveData.d() == loadingState) {
            viewModel.resultLiveData.k(viewModel.resultLiveData.d()?.let {
                Result.error(it, "", true)
            })
        }
    }
}
