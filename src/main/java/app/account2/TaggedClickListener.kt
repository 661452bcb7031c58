/*
 * Handles a click by kind, using a target and a payload. Kind 0 takes a settings view holder and a
 * settings fragment and starts a password change. Any other kind expands a comment holder by
 * rendering the payload string as HTML.
 */
package app.account2

import android.os.Bundle
import android.text.Html
import android.view.View
import app.collections.bookmark.CommentThreadAdapter
import device.DeviceUtils
import app.core.NoOpFragmentActionTwo
import app.render.StringUtils

class TaggedClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val state = target as AdBlockViewHolder
                val fragment = payload as SettingsFragment
                // A link in the state is opened directly; otherwise the change password screen is shown
                if (StringUtils.isNotNullOrEmpty(state.changePasswordLink)) {
                    fragment.pageController.openUrl(fragment.activityAsBase, state.changePasswordLink)
                } else {
                    // The dialog arguments carry the preferred service, the user info and the
                    // request code 20002 under requestForResult.
                    val pageController = fragment.pageController
                    val dialogRouter = fragment.dialogRouter
                    val account = state.preferredService
                    val userInfo = state.userInfo
                    val result = 20002
                    val args = Bundle()
                    args.putParcelable("preferred_service", account)
                    args.putParcelable("user_info", userInfo)
                    args.putInt("requestForResult", result)
                    val dialogFragment = pageController.createPasswordDialog(args)
                    // On tablets the dialog is shown in the router's child fragment manager under
                    // the tag ChangePasswordFragment; elsewhere the router's showFragment is used
                    // with a no-op action. With no router, or on a tablet with no child fragment
                    // manager, nothing is shown.
                    if (DeviceUtils.isTablet()) {
                        if (dialogRouter != null) {
                            val childFragmentManager = dialogRouter.childFragmentManager
                            if (childFragmentManager != null) {
                                dialogFragment.show(childFragmentManager, "ChangePasswordFragment")
                            }
                        }
                    } else if (dialogRouter != null) {
                        dialogRouter.showFragment(dialogFragment, null, NoOpFragmentActionTwo)
                    }
                }
                Unit
            }

            else -> {
                // Any kind other than 0 lands here, so the target must be a comment view holder
                // and the payload a String.
                val d = target as CommentThreadAdapter.CommentViewHolder
                val s = payload as String
                d.moreTextView.visibility = View.GONE
                // Legacy mode turns the HTML tags into styled spans before the text replaces the
                // shown content.
                val spanned = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
                d.content.text = spanned
            }
        }
    }
}
