/*
 * Follows the same flow as OpenNewspaperClickListener, but opens the issue only when the view
 * model is not enabled, and passes false as the last openIssue argument.
 */
package app.checkout

import android.view.View
import app.analytics3.ScreenTimeoutActivity
import app.library2.OpenNewspaperHelper

class OpenNewspaperClickListener2(private val dialog: PremiumConfirmationFragment) : View.OnClickListener {

    override fun onClick(v: View?) {

        val activity = dialog.activity as ScreenTimeoutActivity?

        dialog.dismiss()

        val viewModel = dialog.viewModel
        if (!viewModel.enabled && viewModel.hasTitleAndDate()) {
            viewModel.newspaperInfo?.let {
                // INCLUDE_SUPPLEMENTS falls back to false when the dialog has no arguments or
                // lacks that key.
                OpenNewspaperHelper.openIssue(
                        activity,
                        it,
                    dialog.arguments?.getBoolean("INCLUDE_SUPPLEMENTS") ?: false,
                        false
                )
            }
        }
    }
}
