package registration

import android.app.Activity
import android.content.DialogInterface
import android.view.View

// The account-creation dialog's listeners.

/** The skip button: the dialog closes as done, without an account being made. */
class SkipClickListener(private val fragment: RegistrationFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finishWithResult(Activity.RESULT_OK, false)
    }
}

/**
 * The notice that the user is already authorized on another host: acknowledging it closes the
 * notice and the dialog, as done.
 */
class AuthorizedDialogListener(private val fragment: RegistrationFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.finishWithResult(Activity.RESULT_OK, false)
    }
}
