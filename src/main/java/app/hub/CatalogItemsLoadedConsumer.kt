package app.hub

import app.events.CatalogItemsLoaded

/**
 * Takes the items of a finished catalog load when the catalog belongs to the active service.
 */
class CatalogItemsLoadedConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<CatalogItemsLoaded> {
    override fun accept(event: CatalogItemsLoaded) {
        if (event.catalog.service.id == viewModel.serviceManager.getActiveService()?.id) {
            viewModel.onCatalogItems(event.items)
        }
    }
}
