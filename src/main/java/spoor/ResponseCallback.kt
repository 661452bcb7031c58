package spoor

import logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Ends a posted tracking event: the answer is only closed, and a failed post is logged, since an
 * event that can't be sent is dropped.
 */
class ResponseCallback : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.d(e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) {
                Logger.d("Tracking event rejected: ${it.code}")
            }
        }
    }
}
