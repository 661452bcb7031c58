/*
 * When run, blocks on two URL requests for the app's active service. The thumbnail result becomes
 * viewModel.currentQuery, the image result is discarded, and a null service skips both.
 */
package app.publications.search

import app.di4.PressReaderApp
import app.catalog.loaders.ImageUrls
import functional.a_2

class ServiceLoaderRunnable(
    private val viewModel: PublicationsSearchViewModel,
) :
    a_2 {
    override fun run() {
        PressReaderApp.getInstance().serviceManager.activeService.let {
            if (it != null) {
                viewModel.currentQuery = ImageUrls.fetchThumbnailUrls(it).blockingGet()
                ImageUrls.fetchImageUrls(it).blockingGet()
            }
        }
    }
}
