package app.galsalix

import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import config.ConfigProvider

/**
 * Reads where a page set of [service] comes from out of its details (v1/pagesets/{id}): the title
 * of the issue its pages were taken from, and that title's logo on the image server, the colour
 * one ("colorImageId") or else the white one ("whiteImageId").
 */
class ProfileTrackerRepository(service: Service?) : (Any?) -> ProfileTrackerRepository.Source {

    /** The source label of a page set card: the title's name and the url of its logo. */
    class Source(@JvmField val title: String?, @JvmField val logoUrl: String?)

    override fun invoke(details: Any?): Source {
        val json = (details as JsonElement).asJsonObject
        val issue = json.get("issue")?.takeIf { it.isJsonObject }?.asJsonObject ?: json
        val imageId = issue.string("colorImageId") ?: issue.string("whiteImageId")
        val baseUrl = ConfigProvider.instance.get()?.baseUrl
        val logoUrl = if (imageId != null && baseUrl != null) "$baseUrl$imageId?encoding=png" else null
        return Source(issue.string("title"), logoUrl)
    }

    private fun JsonObject.string(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString
}
