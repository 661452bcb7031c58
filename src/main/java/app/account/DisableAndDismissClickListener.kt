/*
 * Turns the prompt setting off whenever the button is pressed, then dismisses the dialog only if
 * the owner is not finishing.
 */
package app.account

import android.content.DialogInterface
import app.di4.PressReaderApp

class DisableAndDismissClickListener(val owner: AccountFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        PressReaderApp.instance().userSettings.setPromptEnabled(false)

        if (!owner.isFinishing) {
            di.dismiss()
        }
    }

}
