/*
 * Clears the catalog loader cache on every CatalogItemsUpdated event, ignoring the event's
 * contents.
 */
package app.hub

import app.events.CatalogItemsUpdated

class CacheClearer(
    private val vm: PublicationsHubViewModel
) : (CatalogItemsUpdated) -> Unit {
    override fun invoke(p1: CatalogItemsUpdated) {
        vm.catalogLoader.cache.clear()
    }
}
