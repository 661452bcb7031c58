/*
 * Handles two click targets, chosen by kind. Kind 0 treats owner as a TranslatedPopup: it shows
 * the translation disclaimer alert and then dismisses the popup. Any other kind treats owner as an
 * AccountFragment and opens a HiddenToolbarFragment in that fragment's child router.
 */
package app.reachability

import android.view.View
import androidx.core.os.bundleOf
import app.account.AccountFragment
import app.di4.PressReaderApp
import app.screens.HiddenToolbarFragment
import com.guardian.editions.R

class PopupDisclaimerClickListener(val kind: Int, val owner: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val popup = owner as TranslatedPopup
                val context = popup.contentView.context
                val notificationsManager = PressReaderApp.getInstance().getNotificationsManager()
                val title = context.getString(R.string.translation_disclaimer_title)
                val message = context.getString(R.string.translation_disclaimer)
                val dialog = notificationsManager.createAlertDialog(R.style.Theme_Pressreader_Info_Dialog_Alert, context, title, message)
                dialog.show()
                popup.dismiss()

            }
            else -> {
                val f = owner as AccountFragment
                // History is cleared before navigating. The new fragment receives the account
                // fragment's hideToolbar value under the "hideToolbar" key.
                f.childRouterFragment.clearHistory()
                val fragment = HiddenToolbarFragment()
                fragment.setArguments((bundleOf(Pair("hideToolbar", f.hideToolbar))))
                f.childRouterFragment.navigateTo(fragment)
            }
        }
    }

}
