/*
 * Defers mapping until call runs: the response is cast to SuccessResponse and its XML goes to
 * mapper.create, so an error response throws ClassCastException.
 */
package app.issues

import selnevia.ParamFactory
import app.activation.api.DqResponse
import app.activation.api.SuccessResponse
import java.util.concurrent.Callable

internal class ResponseMapCallable<T>(private val mapper: ParamFactory<T>, private val response: DqResponse) : Callable<T> {

    override fun call(): T {
        val xml = (response.response as SuccessResponse).xml
        return mapper.create(xml)
    }
}
