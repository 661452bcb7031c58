/*
 * Dismisses the dialog, opens the sign-in screen through the app-wide NavigationController, then
 * clears the activity's signInDialog reference.
 */
package app.ui.main

import android.content.DialogInterface
import app.di4.PressReaderApp
import app.navigation.NavigationController
import com.evsanor.pressreader.android.oem.Main

class NavigationDialogClickListener(
    @JvmField val activity: Main
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val navigationController = PressReaderApp.getInstance().getNavigationController()
        // The controller and the activity are both passed; the reference is cleared only after
        // this call returns.
        NavigationController.openSignIn(navigationController, activity)
        activity.signInDialog = null
    }
}
