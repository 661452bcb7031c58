/*
 * Exposes filter results through getState and filter options through filterData, each backed by
 * its own a0_2 holder. Teardown in e() releases the disposables, the search repository and the
 * pager.
 */
package app.hub

import androidx.lifecycle.a0_2
import androidx.lifecycle.z0_2
import app.core.StringResolver
import app.filter.popup.FilterItem
import app.search.LatestIssuesRepository
import app.search.PublicationsSearchViewModel

class PublicationsFilterViewModel(
        resourcesManager: StringResolver,
        val searchRepository: PublicationsSearchViewModel
) : z0_2(), HubViewModelContract {

    override fun getState(): a0_2<FilterItem> = resultsLiveData

    override val filterData: a0_2<HubViewModelContract.FilterData>
        get() = filterLiveData

    val compositeDisposable = lt.a_2()

    init {
        lazy { searchRepository.filter.state }
    }

    val searchPager = LatestIssuesRepository(8)
    val resultsLiveData = a0_2<FilterItem>()
    val filterLiveData = a0_2<HubViewModelContract.FilterData>()

    /**
     * Overrides e() from z0_2 and tears down the three collaborators in the order shown.
     */
    override fun e() {
        compositeDisposable.d()
        searchRepository.dispose()
        searchPager.clearAll()
    }
}
