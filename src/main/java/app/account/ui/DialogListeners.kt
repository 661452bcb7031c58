package app.account.ui

import android.content.Context
import android.content.DialogInterface
import app.di4.PressReaderApp
import navigation.NavigationController

/** Dismisses a dialog when it is cancelled. */
class DismissOnCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}

/** A dialog's sign-in button: opens sign-in over the activity behind [context]. */
class ContextNavigationListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = NavigationController.NavigatorHelper.findHostActivity(context) ?: return
        PressReaderApp.getInstance().getConnectivityMonitor().openSignIn(activity)
    }
}

/** A dialog's sign-up button: opens registration on the dialog router of the activity behind [context]. */
class PromoDialogClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        PressReaderApp.getInstance().getConnectivityMonitor()
            .openSignUp(NavigationController.getDialogRouter(context), null, -1)
    }
}
