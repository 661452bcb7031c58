/*
 * Runs one of two fetches for a service, chosen by kind. Kind 0 sends an uncached
 * get-thumbnail-urls request. That request has an end-text listener on each
 * thumbnailUrls/thumbnailUrl element, bound to the list it returns. Any other kind loads the
 * catalog through the manager that ManagerRegistry returns for the service.
 */
package app.catalog.loaders

import app.catalog3.ManagerRegistry
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

internal class ServiceFetchCallable(private val kind: Int, private val service: Service?) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {

            0 -> {
                val serviceUrls = ArrayList<String>()
                val request = XmlRequest("get-thumbnail-urls", false)
                request.isCacheable = false

                val root = request.root
                val node = root.getChild("thumbnailUrls").getChild("thumbnailUrl")
                node.setEndTextElementListener(TextItemCollector(serviceUrls))

                request.execute(service, null)
                return serviceUrls
            }

            else ->
                return ManagerRegistry.getManager(service, false).loadCatalog()
        }


    }
}
