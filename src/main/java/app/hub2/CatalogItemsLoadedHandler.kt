/*
 * Casts each incoming value to the loaded event and reloads the view model's filtered newspapers.
 */
package app.hub2

import app.events.CatalogItemsLoaded

class CatalogItemsLoadedHandler(private val viewModel: HubViewModel) : (Any?) -> Unit{

    override fun invoke(value: Any?) {
        val event = value as CatalogItemsLoaded
        viewModel.loadFilteredNewspapers()
    }
}
