package app.bookremote

import app.mapping.remote.LicenseRemoteDataSource
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Asks the book services at the given address for the licence of one content (full book or
 * sample), bound to this installation's device id.
 */
class LicenseRequest(
    private val dataSource: LicenseRemoteDataSource,
    private val contentId: String
) : (String?) -> wt.v_2<JsonElement> {
    override fun invoke(servicesUrl: String?): wt.v_2<JsonElement> {
        val service = dataSource.serviceManager.activeService()
        val request = RestRequest(service, servicesUrl ?: "", "v1/contents/$contentId/license")
        val body = JsonObject()
        body.addProperty("deviceId", dataSource.generalInfo.deviceId)
        request.body = body.toString()
        return request.post()
    }
}
