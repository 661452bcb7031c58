package app.authorization

import android.app.Activity
import app.core.Cancellable
import app.core.DialogHelper

internal class BackNavigationCallback(private val owner: AuthorizationFragment) :
    DialogHelper.BackRequestListener, Cancellable.BackHandler {

    /** Backing out of the sign-in prompt counts as stepping back out of the dialog. */
    override fun onCancelled() = onBackRequested()

    override fun onBackRequested() {
        // Back from the dialog cancels the whole screen with RESULT_CANCELED.
        owner.finishWithResult(Activity.RESULT_CANCELED, false)
    }
}
