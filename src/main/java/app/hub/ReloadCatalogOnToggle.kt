/*
 * Reloads cached catalog filter items when a Boolean toggle arrives, using the filter held in the
 * view model's local store filters. The filter's cache entry is invalidated before loading, and
 * new items are published only when non-empty.
 */
package app.hub

import app.banners.CatalogFilterCache
import app.core.Result

internal class ReloadCatalogOnToggle(
    private val viewModel: PublicationsHubViewModel2
) : (Boolean?) -> Unit {

    override fun invoke(t: Boolean?) {
        // A null value throws here, so callers must emit non-null Booleans.
        val enabled = t!!
        // With no stored filter data the toggle does nothing.
        val current = viewModel.localStoreFilters.data ?: return
        // This method only ever sets hasOfflineAccess to true, never false, so it stays true for
        // later toggles.
        if (viewModel.userPreferences.subscribed && viewModel.userPreferences.accessChecker.check()) {
            viewModel.hasOfflineAccess = true
        }
        val filter = current.filter
        CatalogFilterCache.getInstance().invalidate(filter)
        val items = CatalogFilterCache.getInstance().loadFilterItems(filter, viewModel.hasOfflineAccess, enabled)
        if (items.isNotEmpty()) {
            viewModel.localStoreFilters = Result.Success(PublicationsHubViewModel2.LocalStoreFilters(filter, items), false)
            // Filter data is rebuilt only if a value already exists, keeping its other lists and
            // swapping in the new items.
            viewModel.resultLiveData.value?.let {
                viewModel.resultLiveData.value =
                    HubViewModelContract.FilterData(it.categories, it.countries, it.languages, it.regions, items)
            }
        }
    }
}
