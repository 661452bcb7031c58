package app.core

import com.evsanor.pressreader.android.core.net.exception.ResponseException

/**
 * Type 0 takes the failure of an access request for an [OrderHelper] target: unless its activity
 * is finishing, the helper handles it as a response without data, showing the server's message
 * when the failure carries one.
 */
class ErrorHandler(val type: Int, val target: Any?) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> with(target as OrderHelper) {
                if (!activity!!.isFinishing) {
                    handleOrderResponse(null, t as? ResponseException)
                }
            }
            else -> xz.a_2.a.d(t as Throwable)
        }
    }
}
