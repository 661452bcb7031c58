package app.request

import app.core.OrderHelper
import com.evsanor.pressreader.android.core.GetIssuesResponse
import io.reactivex.functions.Consumer

/**
 * Runs on the successful result of an access request. Type 1 hands the response to the
 * helper's response listener before the result reaches the subscriber.
 */
class RequestAccessMapper(val type: Int, val target: Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            1 -> {
                val helper = target as OrderHelper
                val response = t as? GetIssuesResponse ?: return
                helper.responseListener?.onSuccess(response)
            }
            else -> Unit
        }
    }
}
