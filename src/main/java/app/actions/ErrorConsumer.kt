/*
 * Callback that branches on kind. Kind 0 treats the value as the Throwable from an
 * EditBookmarkDialog request, hides the dialog's progress and shows an error alert. Any other kind
 * treats the value as a disposable and opens a cancellable progress dialog for a
 * NotificationHolder.
 */
package app.actions

import app.di4.PressReaderApp
import app.dialogs.NotificationCallback
import app.dialogs.NotificationHolder
import com.guardian.editions.R

class ErrorConsumer(private val kind: Int, private val target: Any) : mt.e_2<Any> {
    @Throws(Exception::class)
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val dialog = target as EditBookmarkDialog
                var msg: String? = (o as Throwable).message
                dialog.dismissProgress()
                // Only this server code is swapped for the localized limit message. Any other
                // message, including null, is passed to the alert as it is.
                if (msg == "BookmarkLimitPerIssueExceeded") {
                    msg = PressReaderApp.getInstance().context!!.resources.getString(R.string.error_bookmark_limit_per_issue_exceeded)
                }
                PressReaderApp.getInstance().alertHelper.createAlert(
                    dialog.context,
                    PressReaderApp.getInstance().context!!.resources.getString(R.string.error_dialog_title),
                    msg
                ).show()
            }
            else -> {
                val holder = target as NotificationHolder
                val disposable = o as lt.b_2
                val alertHelper = PressReaderApp.getInstance().alertHelper
                val callback = NotificationCallback(disposable)
                // The progress dialog is stored on the holder, and NotificationCallback is built
                // around the received disposable.
                holder.dialog = alertHelper.createProgressDialog(holder.context, holder.message, true, callback)
            }
        }
    }

}
