package dialogs

import android.app.Activity
import android.app.AlertDialog
import com.guardian.editions.R

/** Error alerts that offer to try again. */
object ErrorDialogs {

    /** Shows [error]'s message, or the connection error text when it has none; "Retry" runs [retry]. */
    fun show(activity: Activity, error: Throwable, retry: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.error_dialog_title)
            .setMessage(error.localizedMessage ?: activity.getString(R.string.error_contacting_server))
            .setPositiveButton(R.string.btn_retry) { _, _ -> retry() }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }
}
