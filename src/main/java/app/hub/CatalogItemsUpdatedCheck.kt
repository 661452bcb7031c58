package app.hub

import app.events.CatalogItemsUpdated

/**
 * A catalog update empties the hub's cache of catalog items ([CacheClearer]); the update's items are
 * the latest issues (dates, without the titles' names), so the titles the hub lists stay.
 */
class CatalogItemsUpdatedCheck(private val viewModel: PublicationsHubViewModel) : mt.e_2<CatalogItemsUpdated> {
    override fun accept(event: CatalogItemsUpdated) {
        CacheClearer(viewModel)(event)
    }
}
