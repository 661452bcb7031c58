package app.hub

import androidx.lifecycle.MutableLiveData
import app.core.Result as Resource
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter

class LoadingFlagUpdater(
    private val loading: MutableLiveData<Boolean>,
    private val vm: SearchViewModel
) : (Any?) -> Unit {

    /**
     * On the Articles tab, loading follows articlesSource and is true while it is loading. Other
     * tabs follow searchInProgress, where null counts as false.
     */
    override fun invoke(p1: Any?) {
        val search = vm.searchInProgress.value == true
        val articlesActive = vm.selectedPublication.value == SearchPagerAdapter.SearchResultType.Articles

        val isLoading = if (articlesActive) {
            val articlesValue = vm.articlesSource.value
            articlesValue is Resource.Loading<*>
        } else {
            search
        }
        loading.value = isLoading
    }
}
