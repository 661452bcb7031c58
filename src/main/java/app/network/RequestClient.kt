package app.network

import app.activation.api.ActivationRequest
import app.activation.api.DqResponse
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse
import app.catalog.loaders.XmlRequest
import app.di4.PressReaderApp
import java.util.concurrent.Callable

/**
 * Sends the app's requests made on behalf of an activation (the "DQ" requests such as
 * get-user-profile or get-subscriptions-list) and hands back their answers. A request that fails
 * answers with an ErrorResponse holding the failure; it does not fail the Single.
 */
open class RequestClient {

    /** The answer to [request], read when the returned Single is subscribed. */
    open fun send(request: ActivationRequest): jt.s_2<DqResponse> =
        wt.p_2(Callable { execute(request) })

    protected open fun execute(request: ActivationRequest): DqResponse {
        val xmlRequest = XmlRequest(request.requestType, true)
        xmlRequest.body = request.requestBody
        xmlRequest.secure = request.isSigned
        val activation = request.activation
        val service = activation?.serviceName?.let { PressReaderApp.getInstance().serviceManager.getService(it) }
        val serverUrl = activation?.serverUrl?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
        return try {
            xmlRequest.execute(service, serverUrl)
            val result = xmlRequest.result as uq.XmlDocument
            DqResponse(SuccessResponse(xml.XmlDocument(result.element)))
        } catch (e: Exception) {
            DqResponse(ErrorResponse(e))
        }
    }

    companion object {
        @JvmStatic
        fun send(client: RequestClient, request: ActivationRequest): jt.s_2<DqResponse> = client.send(request)
    }
}
