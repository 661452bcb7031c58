package app.authorization

import android.app.Activity
import app.core.DialogHelper

internal class BackNavigationCallback(private val owner: AuthorizationFragment) :
    DialogHelper.BackRequestListener {
    override fun onBackRequested() {
        // Back from the dialog cancels the whole screen with RESULT_CANCELED.
        owner.finishWithResult(Activity.RESULT_CANCELED, false)
    }
}
