/*
 * Builds a page-view JSON body from the screen, the optional term and the session fields on Spoor,
 * then queues a POST with Spoor's client. trackScreen runs it on the io scheduler.
 */
package app.analytics4

import ky.Request
import ky.RequestBody.Companion.toRequestBody
import logging.Logger
import spoor.ResponseCallback
import spoor.Spoor
import ui.util.JsonUtils
import java.util.concurrent.Callable

class PostEventTask(val screen: String, val term: String?): Callable<Unit>
{
    override fun call()
    {
        // A null instance throws outside the try, so it reaches the caller's error consumer rather
        // than the local log.
        Spoor.instance?.let { spoor ->
            try
            {
                // A missing spoorId throws inside the try, so it is only logged and no request is
                // queued.
                val builder = Request.Builder()
                    .url("https://tracking.example/ingest")
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .method("POST",
                        spoor.gson.toJson(JsonUtils.buildPageViewEvent(screen, term, spoor.spoorId
                            ?: throw RuntimeException("Spoor id is not set"), spoor.serviceName)).toRequestBody(null))
                val request = builder.build()

                // call() returns without waiting, and ResponseCallback handles the outcome.
                spoor.client.newCall(request).enqueue(ResponseCallback())
            }
            catch (e: RuntimeException)
            {
                Logger.d(e)
            }
        } ?: throw RuntimeException("Spoor is not initialized")
    }
}
