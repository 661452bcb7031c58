package loaders

import app.catalog3.ImageMetadata
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import io.reactivex.Single
import json.JsonUtils

/**
 * Loads the masthead image ids (white and colour) of a title from the catalog's publication
 * search, looked up by the title's cid. A title without mastheads fails the single.
 */
object MastheadFetcher {

    @JvmStatic
    fun fetchMastheads(service: Service?, cid: String?): Single<ImageMetadata> {
        if (cid.isNullOrEmpty()) {
            return Single.error(NoSuchElementException("no cid"))
        }
        val request = RestRequest(service, "catalog/publications")
        request.addQueryParam("q", cid)
        request.addQueryParam("offset", "0")
        request.addQueryParam("limit", "1")
        return request.get().map { parse(it, cid) }
    }

    private fun parse(result: JsonElement, cid: String): ImageMetadata {
        val items = JsonUtils.findElement("items", result)
        if (items != null && items.isJsonArray) {
            for (item in items.asJsonArray) {
                if (!item.isJsonObject) continue
                val itemCid = JsonUtils.findString(item, null, "cid", "CID")
                if (itemCid != null && !itemCid.equals(cid, ignoreCase = true)) continue
                val mastheads = JsonUtils.findObject(item, "Mastheads", "mastheads") ?: continue
                return ImageMetadata().apply {
                    whiteImageId = JsonUtils.findString(mastheads, null, "WhiteImageId", "whiteImageId")
                    colorImageId = JsonUtils.findString(mastheads, null, "ColorImageId", "colorImageId")
                    width = JsonUtils.findInt(mastheads, 0, "Width", "width")
                    height = JsonUtils.findInt(mastheads, 0, "Height", "height")
                }
            }
        }
        throw NoSuchElementException("no masthead for $cid")
    }
}
