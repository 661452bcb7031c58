package app.loaders

import app.catalog.loaders.XmlRequest
import app.catalog3.RegionHotspot
import java.util.concurrent.Callable

/**
 * Sends the catalog action for a region and gives the answer's response document. Kind 1 asks for
 * the full title list (get-titles), any other kind for the titles view (get-titles-view).
 */
class CatalogXmlRequest(val kind: Int, val region: RegionHotspot) : Callable<Any> {
    override fun call(): Any {
        val request = XmlRequest(if (kind == 1) "get-titles" else "get-titles-view", true)
        request.params = region.toParams()
        request.execute(region.service, null)
        return request.result
    }
}
