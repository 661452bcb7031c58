package app.details

import app.core.Result
import app.di4.ServiceLocator
import app.hub.SearchResultVM

/** Redraws the list, and its bar when filters show, for each new result. */
class SearchResultObserver(private val fragment: PublicationsListFragment) : (Result<SearchResultVM>) -> Unit {

    override fun invoke(result: Result<SearchResultVM>) {
        fragment.setLayoutMode(fragment.layoutMode)
        if (ServiceLocator.getInstance().getAppConfiguration().hub.showFilters) {
            fragment.updateResults(null, false)
        }
    }
}
