/*
 * Reports the secondary action to the owner's callbacks, if set, then always dismisses the dialog.
 */
package app.layout

import android.app.AlertDialog
import android.view.View

/**
 * Dismiss dialog by click
 */
class DialogDismissClickListener(
	private val owner: SplashFragment2,
	private val dialog: AlertDialog
) : View.OnClickListener {

	override fun onClick(v: View) {
		owner.callbacks?.onSecondaryAction()
		dialog.dismiss()
	}
}
