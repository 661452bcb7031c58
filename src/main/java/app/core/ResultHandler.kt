/*
 * Dispatches on type. Type 0 passes a GetIssuesResponse to the target OrderHelper unless its
 * activity is finishing. Any other type creates a cancelable progress dialog for the target
 * DialogHolder and passes the received object to a CancelDispatchListener.
 */
package app.core

import app.di4.PressReaderApp
import app.dialogs.DialogHolder
import com.evsanor.pressreader.android.core.GetIssuesResponse

class ResultHandler(val type: Int, val target: Any?) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> with(target as OrderHelper) {
                val result = t as GetIssuesResponse
                // A null activity throws here rather than skipping the response.
                if (!activity!!.isFinishing) {
                    handleOrderResponse(result, null)
                }
            }
            else -> {
                val holder = target as DialogHolder
                val disposable = t as lt.b_2
                val dialogFactory = PressReaderApp.instance.notificationsManager
                val listener = CancelDispatchListener(1, disposable)
                val context = holder.context
                holder.dialog = dialogFactory.createProgressDialog(context, holder.message, true, listener)
            }
        }
    }
}
