/*
 * Handles a dialog click by kind. Kind 0 cancels the dialog and then cancels the presenter's
 * requests. Any other kind saves the clicked index as the start screen, refreshes the start screen
 * item's description from the saved value, and then dismisses the dialog.
 */
package app.auth

import android.content.DialogInterface
import com.guardian.editions.R
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView
import settings.SettingsFragment
import settings.databinding.FragmentSettingsBinding

class DialogClickHandler(private val kind: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, index: Int) {
        when (kind) {
            0 -> {
                val helper = target as AuthorizationPresenter
                dialog.cancel()
                helper.cancelRequests()
            }
            else -> {
                val helper = target as SettingsFragment
                helper.viewModel.preferences.setStartScreen(index)
                val item: SettingsItemView = (helper.binding as FragmentSettingsBinding).content.startScreenItem
                val viewModel = helper.viewModel
                // The title is looked up for the value just saved, not the raw index, and the
                // navigation_my_library text is used when the lookup yields null.
                val titleRes = ku.b0_2.J(viewModel.preferences.startScreen(), viewModel.startScreenTitles) as Int?
                item.setDescription(helper.getString(titleRes ?: R.string.navigation_my_library))
                dialog.dismiss()
            }
        }
    }
}
