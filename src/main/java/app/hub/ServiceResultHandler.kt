package app.hub

import androidx.lifecycle.MutableLiveData
import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue

/** Puts the publications loaded for a service into the list's results. */
internal class ServiceResultHandler(
    private val model: PublicationsListViewModel,
    private val liveData: MutableLiveData<Result<SearchResultVM>>,
) : (List<Issue>) -> Unit {

    override fun invoke(issues: List<Issue>) {
        val filter = model.originalFilter ?: model.searchRepository.filter
        val items = model.toHubItems(Result.Success(issues, false))
        liveData.value = Result.Success(SearchResultVM(filter, items, emptyList(), emptyList(), emptyList()), false)
    }
}
