package app.details

import app.hub.HubViewModelContract

/** Hands the list's top-level filters, when it has any, to the bar and the filter panel. */
class NavigationObserver(private val fragment: PublicationsListFragment) : (HubViewModelContract.FilterData) -> Unit {

    override fun invoke(data: HubViewModelContract.FilterData) {
        val items = data.topLevelFilters
        fragment.updateResults(items, !items.isNullOrEmpty())
    }
}
