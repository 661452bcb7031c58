/*
 * Reacts to catalog updates by applying the active service to a built filter and then searching
 * with a built filter's text. The event itself is ignored. A null service skips everything, and
 * null or empty text skips the search.
 */
package app.publications.search

import app.events.CatalogItemsUpdated
import services.ServiceProvider

class ServiceFilterAction(
    private val viewModel: PublicationsSearchViewModel,
) : (CatalogItemsUpdated) -> Unit {
    override fun invoke(
        @Suppress(
            "UNUSED_PARAMETER",
            "UNUSED_VARIABLE"
        ) event: CatalogItemsUpdated,
    ) {
        val service = ServiceProvider.getService()
        if (service != null) {
            viewModel.buildFilter().applyService(service)
            val query = viewModel.buildFilter().searchText
            if (!query.isNullOrEmpty()) {
                viewModel.repository.search(query)
            }
        }
    }
}
