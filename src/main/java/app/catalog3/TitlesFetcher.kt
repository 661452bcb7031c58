/*
 * Requests the titles view for the catalog's service with the cache bypassed, and returns the
 * request's result, which may be null.
 */
package app.catalog3

import app.catalog.loaders.XmlRequest
import java.util.concurrent.Callable

class TitlesFetcher(val loader: ServiceCatalog) : Callable<Any?> {
    override fun call(): Any? {
        val request = XmlRequest("get-titles-view", true)
        request.params = "<ignore-cache>true</ignore-cache>"
        request.execute(loader.service, null)
        return request.result
    }
}
