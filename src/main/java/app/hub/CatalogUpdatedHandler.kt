package app.hub

import app.events.CatalogItemsUpdated

/** Runs the list's search again when the catalog items were updated. */
internal class CatalogUpdatedHandler(
    private val model: PublicationsListViewModel
) : (CatalogItemsUpdated) -> Unit {

    override fun invoke(event: CatalogItemsUpdated) {
        model.search(model.searchRepository.queryText)
    }
}
