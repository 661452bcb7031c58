package app.hub

import app.events.CatalogItemsUpdated

/**
 * Keeps the updated items; an empty update leaves the current items as they are.
 */
class CatalogItemsUpdatedCheck(private val viewModel: PublicationsHubViewModel) : mt.e_2<CatalogItemsUpdated> {
    override fun accept(event: CatalogItemsUpdated) {
        if (event.items.isNotEmpty()) {
            viewModel.catalogItems = event.items
        }
    }
}
