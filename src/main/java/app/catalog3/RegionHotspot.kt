package app.catalog3

import app.core.ServiceLocator
import com.evsanor.pressreader.android.core.Service

/**
 * The region a catalog load asks for: the loader's service, the device language code and, while a
 * hotspot session is active, the hotspot's id. The catalog request sends it and the parser stamps
 * the rows it writes with the service id.
 */
class RegionHotspot(val loader: CatalogLoader) {
    val service: Service get() = loader.service

    val languageCode: String = CatalogLoader.getLanguageCode()

    val hotspotId: String? = ServiceLocator.getInstance().getHotspotController().currentStatus
        .takeIf { it.isActive() }?.id

    /** The request parameters naming this region. */
    fun toParams(): String {
        val params = StringBuilder()
        params.append("<language>").append(languageCode).append("</language>")
        if (!hotspotId.isNullOrEmpty()) {
            params.append("<hotspot-id>").append(hotspotId).append("</hotspot-id>")
        }
        return params.toString()
    }
}
