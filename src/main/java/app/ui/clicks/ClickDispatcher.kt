/*
 * A single click listener shared by several screens. action selects the branch, and payload is
 * cast to the type that branch needs, so a mismatched pair throws on click. Action 0 validates the
 * change-password form, 2 posts a font-decrease event, and 1 passes the panel's article to its
 * listener. Any other value treats payload as an AccountFragment.
 */
package app.ui.clicks

import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.guardian.editions.R
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel

import app.account.AccountFragment
import app.account2.SettingsFragment
import app.article.panel.ArticlePanel
import app.events.ReaderSettingsEvent

import t3.e_2

class ClickDispatcher(val action: Int, val payload: Any) : View.OnClickListener
{

	override fun onClick(v: View)
	{
		when (action)
		{
			ACTION_ACCOUNT_SET_PASSWORD -> (payload as ChangePasswordView).apply {
				val newPassword = passwordLayout.editText!!.text.toString()
				val confirmPasswordStr = confirmPasswordLayout.editText!!.text.toString()
				val passwordStr = currentPasswordLayout.editText!!.text.toString()

				// Every error is cleared first, so after the checks below only the first failing
				// field shows a message. The checks run in the order email, length, match, current
				// password.
				emailLayout.error = null
				passwordLayout.error = null
				confirmPasswordLayout.error = null
				currentPasswordLayout.error = null

				if (emailLayoutVisible && emailLayout.editText!!.text.toString().isEmpty())
				{
					emailLayout.error = ChangePasswordView.errorText(R.string.error_empty_email)
				}
				else if (newPassword.length < 6)
				{
					passwordLayout.error = ChangePasswordView.errorText(R.string.error_password_short)
				}
				else if (newPassword != confirmPasswordStr)
				{
					confirmPasswordLayout.error = ChangePasswordView.errorText(R.string.error_passwords_not_match)
				}
				else if (TextUtils.isEmpty(passwordStr))
				{
					currentPasswordLayout.error = ChangePasswordView.errorText(R.string.error_password_required)
				}
				else
				{
					// The fields are read again instead of reusing the locals. The email text is
					// sent even when its field is hidden.
					presenter.changePassword(
					currentPasswordLayout.editText!!.text.toString(),
					passwordLayout.editText!!.text.toString(),
					emailLayout.editText!!.text.toString()
					)
				}
			}
			ACTION_NEWPAPER_VIEW_NAVIGATION_PANEL_DECREASE_FONT ->
			{
				// The cast only asserts the payload type, and the event goes out through the
				// static method.
				payload as NewspaperViewNavigationPanel
				NewspaperViewNavigationPanel.postActionEvent(ReaderSettingsEvent.Action.FontDecrease)
			}
			ACTION_ARTICLE_FLOW_FONT_SIZE ->
			{
				val panel = payload as ArticlePanel
				// Nothing happens when no listener is set.
				panel.ralraRoListener?.open(panel.viewModel.article)
			}
			else ->
			{
				val accountFragment = payload as AccountFragment
				val url = accountFragment.accountState.profile.externalUrl
				// An empty URL keeps the user in the app. The child stack is cleared and a
				// SettingsFragment is pushed, with need_show_avatar set to the inverse of
				// hideToolbar.
				if (url.isEmpty())
				{
					accountFragment.childRouterFragment.clearStack()
					val serviceId = accountFragment.currentService()?.id
					val args = e_2.a(
						"service_id" to serviceId,
						"need_show_avatar" to !accountFragment.hideToolbar,
						"hide_toolbar" to accountFragment.hideToolbar
					)

					val settingsFragment: Fragment = SettingsFragment().apply {
						arguments = args
					}
					accountFragment.childRouterFragment.push(settingsFragment)
				}
				else
				{
					// routerFragment may be null, in which case openUrl receives a null activity.
					accountFragment.pageController.openUrl(accountFragment.routerFragment?.activity, url)
				}
			}
		}
	}

	companion object
	{
		// Any action value besides these three falls through to the account branch.
		const val ACTION_ACCOUNT_SET_PASSWORD = 0
		const val ACTION_ARTICLE_FLOW_FONT_SIZE = 1
		const val ACTION_NEWPAPER_VIEW_NAVIGATION_PANEL_DECREASE_FONT = 2
	}
}
