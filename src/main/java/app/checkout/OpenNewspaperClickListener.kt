/*
 * Dismisses the premium confirmation dialog. When its view model has a title, a date and newspaper
 * info, it opens that issue, passing true as the last openIssue argument.
 */
package app.checkout

import android.view.View
import app.analytics3.ScreenTimeoutActivity
import app.library2.OpenNewspaperHelper

class OpenNewspaperClickListener(private val dialog: PremiumConfirmationFragment) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Read before dismiss() is called; a missing activity passes through as null.
        val activity = dialog.activity as ScreenTimeoutActivity?

        dialog.dismiss()

        val viewModel = dialog.viewModel

        if (viewModel.hasTitleAndDate()) {
            viewModel.newspaperInfo?.let {
                OpenNewspaperHelper.openIssue(
                        activity, it,
                    dialog.arguments?.getBoolean("INCLUDE_SUPPLEMENTS") ?: false,
                        true
                )
            }
        }
    }
}
