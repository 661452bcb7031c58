/*
 * Shows an AlertDialog built from a DialogConfig, routing both buttons and cancellation to the
 * config's actions.
 */
package app.core

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity

fun DialogConfig.showDialog(activity: FragmentActivity?) {
    // Returns without showing anything when there is no activity or it is finishing.
    if (activity == null || activity.isFinishing) return
    AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveAction.text, DialogPositiveListener(this))
            .setNegativeButton(negativeAction.text, DialogNegativeListener(this))
            .setOnCancelListener(DialogCancelListener(this))
            .show()
}
