package app.issues

import selnevia.ParamFactory
import app.activation.api.DqResponse
import app.activation.api.SuccessResponse
import java.util.concurrent.Callable

internal class ResponseMapCallable(private val mapper: ParamFactory, private val response: DqResponse) : Callable<Any> {

    override fun call(): Any {
        // Assumes a SuccessResponse; any other response throws ClassCastException here.
        val xml = (response.response as SuccessResponse).xml
        return mapper.create(xml)
    }
}
