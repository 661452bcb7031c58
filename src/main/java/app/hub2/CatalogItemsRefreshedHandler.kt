/*
 * Reacts to a catalog refresh event by reloading the view model's filtered newspapers.
 */
package app.hub2

import app.events.CatalogItemsRefreshed

class CatalogItemsRefreshedHandler(private val viewModel: HubViewModel) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val event = value as CatalogItemsRefreshed
        viewModel.loadFilteredNewspapers()
    }
}
