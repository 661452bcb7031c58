/*
 * On any trigger, ignoring its argument, sets the given LiveData to the combined search results
 * computed from the view model.
 */
package app.hub

import androidx.lifecycle.MutableLiveData
import app.core.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class SearchResultForwarder(
    private val result: MutableLiveData<Resource<PublicationsSearchResult>>,
    private val vm: SearchViewModel
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        result.value = SearchViewModel.combineSearchResults(vm)
    }
}
