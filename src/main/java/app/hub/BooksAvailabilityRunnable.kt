/*
 * Blocks to fetch thumbnail URLs for the current service into lastQuery, then loads categories
 * with the given books flag.
 */
package app.hub

import app.catalog.loaders.ImageUrls
import functional.ThrowingRunnable

class BooksAvailabilityRunnable(
    private val vm: PublicationsHubViewModel,
    private val isBooksAvailable: Boolean
) : ThrowingRunnable {
    override fun run() {
        // With no current service, lastQuery keeps its old value but categories still load.
        PublicationsHubViewModel.getCurrentService()?.let { currentService ->
            vm.lastQuery = ImageUrls.fetchThumbnailUrls(currentService).blockingGet()
        }
        PublicationsHubViewModel.loadCategories(vm, isBooksAvailable)
    }
}
