package app.tasks

import app.di4.ServiceLocator
import app.search.CatalogLoader
import java.util.concurrent.Callable

/**
 * First step of a [CatalogLoader] load: answers whether the catalog must be left as it is
 * (true) because the active service is offline, or fetched (false). [kind] tells the call sites
 * apart.
 */
class CatalogCallable(val kind: Int, private val loader: CatalogLoader) : Callable<Boolean> {
    override fun call(): Boolean {
        val service = ServiceLocator.instance.serviceManager.activeService
        return service == null || service.isOffline
    }
}
