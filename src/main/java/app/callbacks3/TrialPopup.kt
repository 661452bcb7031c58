package app.callbacks3

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.popups.SubscriptionHandle
import com.guardian.editions.R

/**
 * The popup that tells the user a trial subscription has started, kept by its screen as a
 * [SubscriptionHandle] until dismissed. Without an activity nothing is shown.
 */
class TrialPopup(private val activity: Activity?) : SubscriptionHandle {

    private var dialog: AlertDialog? = null

    fun show() {
        val context = activity ?: return
        if (context.isFinishing) return
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.trial_subscription)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
