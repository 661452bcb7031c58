package app.dialogs

import android.app.Dialog
import android.content.Context

/**
 * Where a progress dialog is shown (context and text) and the dialog once it is showing.
 */
open class NotificationHolder(val context: Context, val message: String?) {
    var dialog: Dialog? = null
}
