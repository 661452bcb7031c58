/*
 * Shows the message in the app's default alert dialog under the error title; nothing shows once
 * the fragment has no activity.
 */
package app.layout

import app.di4.PressReaderApp
import com.guardian.editions.R

/**
 * Show simple message dialog
 */
class ErrorDialogCallback(
	private val fragment: OemOrderFragment
) : (String) -> Unit {

	override fun invoke(message: String) {
		fragment.activity?.let {
			PressReaderApp.getInstance().notificationsManager.createDefaultAlertDialog(
				it,
				fragment.getString(R.string.error_dialog_title),
				message
			).show()
		}
	}
}
