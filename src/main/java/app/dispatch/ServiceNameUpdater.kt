package app.dispatch

import app.catalog.loaders.ImageUrls
import app.di4.PressReaderApp
import functional.ThrowingRunnable

/**
 * [ThrowingRunnable] that fetches thumbnail URLs for the current service and posts the result to the CID LiveData.
 */
class ServiceNameUpdater(private val fragment: PurchaseViewModel) : ThrowingRunnable
{
    // With no current service, nothing is posted.
    @Throws(Throwable::class)
    override fun run() = PressReaderApp.getInstance()
        .serviceManager
        .getCurrentService()
        .let {
            if (it != null)
            {
                (ImageUrls.fetchThumbnailUrls(it).blockingGet() as String).let(fragment.cidLiveData::setValue)
            }
            // Returns Unit on both paths.
            Unit
        }
}
