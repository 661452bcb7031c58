/*
 * Fetches thumbnail and image URLs for the current service. It blocks the calling thread on each
 * request and stores the results in searchText and lastQuery.
 */
package app.hub

import app.catalog.loaders.ImageUrls
import app.di4.PressReaderApp

class LoadServiceTask(val viewModel: PublicationsListViewModel) : mt.a_2 {
    override fun run() {
        // Nothing is fetched or changed when no service is current.
        val service = PressReaderApp.instance.serviceManager.currentService ?: return
        viewModel.searchText = ImageUrls.fetchThumbnailUrls(service).blockingGet()
        viewModel.lastQuery = ImageUrls.fetchImageUrls(service).blockingGet()
    }
}
