package app.hub

import app.events.CatalogItemsUpdated

class CatalogItemsUpdatedConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<CatalogItemsUpdated> {
    override fun accept(event: CatalogItemsUpdated) {
        viewModel.buildHubItems()
    }
}
