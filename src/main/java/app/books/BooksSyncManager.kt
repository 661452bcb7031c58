package app.books

import app.activation.api.ActivationRequest
import app.activation.api.DqResponse
import app.network.RequestClient

/** Sends the books' sync requests to the server through the app's request client. */
class BooksSyncManager(private val requestClient: RequestClient) {
    /** Sends [request] and yields the server's answer. */
    fun sync(request: ActivationRequest): jt.s_2<DqResponse> = requestClient.send(request)
}
