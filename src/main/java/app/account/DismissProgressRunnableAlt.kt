/*
 * Action used after ServiceSyncTask in ConfirmProcessingClickListener. While the fragment is
 * active, it hides a still-showing progress dialog and refreshes the child router.
 */
package app.account

import android.app.ProgressDialog
import functional.ThrowingRunnable

class DismissProgressRunnableAlt(
    val owner: AccountFragment,
    val progressDialog: ProgressDialog
) : ThrowingRunnable {

    override fun run() {
        if (!owner.isFinishing) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            owner.childRouterFragment.refresh()
        }
    }

}
