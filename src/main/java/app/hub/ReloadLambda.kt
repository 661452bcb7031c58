/*
 * Rebuilds the hub items on any CatalogItemsUpdated event, ignoring its contents.
 */
package app.hub

import app.events.CatalogItemsUpdated

class ReloadLambda(
    private val vm: PublicationsHubViewModel
) : (CatalogItemsUpdated) -> Unit {
    override fun invoke(p1: CatalogItemsUpdated) {
        vm.buildHubItems()
    }
}
