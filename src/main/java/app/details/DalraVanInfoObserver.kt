package app.details

import androidx.lifecycle.MutableLiveData
import app.branding2.DalraVanConfigurationItem
import app.core.Result
import app.hub.PublicationsListViewModel
import app.hub.SearchResultVM

/**
 * Adds the co-branding configuration to the list's loaded results, so that the list shows its
 * item; results not yet loaded are left alone.
 */
class DalraVanInfoObserver(private val fragment: PublicationsListFragment) : (DalraVanConfigurationItem) -> Unit {

    override fun invoke(item: DalraVanConfigurationItem) {
        val model = fragment.getViewModel() as PublicationsListViewModel
        val results = model.searchResult as? MutableLiveData<Result<SearchResultVM>> ?: return
        val current = results.value as? Result.Success<SearchResultVM> ?: return
        results.value = Result.Success(current.data.copy(dalraVanConfiguration = item), current.isFromCache)
    }
}
