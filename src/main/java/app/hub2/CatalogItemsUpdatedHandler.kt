/*
 * Reacts to a catalog update event by reloading the view model's filtered newspapers.
 */
package app.hub2

import app.events.CatalogItemsUpdated

class CatalogItemsUpdatedHandler(private val viewModel: HubViewModel) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val event = value as CatalogItemsUpdated
        viewModel.loadFilteredNewspapers()
    }
}
