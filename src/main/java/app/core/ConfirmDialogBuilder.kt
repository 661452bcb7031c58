package app.core

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.guardian.editions.R

/**
 * A yes/no dialog asking the user to confirm an action: [onConfirm] runs on yes, [onCancel] on no
 * or when the dialog is cancelled. Nothing is shown without an activity or once it is finishing.
 */
class ConfirmDialogBuilder(private val activity: Activity?) {

    var title: CharSequence? = null
    var message: CharSequence? = null
    var onConfirm: Runnable? = null
    var onCancel: Runnable? = null

    fun show() {
        val activity = activity ?: return
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title ?: activity.getString(R.string.confirmation))
            .setMessage(message)
            .setPositiveButton(R.string.btn_yes) { _, _ -> onConfirm?.run() }
            .setNegativeButton(R.string.btn_no) { _, _ -> onCancel?.run() }
            .setOnCancelListener { onCancel?.run() }
            .show()
    }
}
