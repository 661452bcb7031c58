package brivatia

import android.app.ProgressDialog

/**
 * Base of the dialog-like screens that build their own views (no view binding): they are stacked
 * in a router like any screen, close themselves with [dismiss], and can cover themselves with a
 * progress dialog while work runs.
 */
open class BaseDialogFragment2 : BaseFragment2() {

    private var progressDialog: ProgressDialog? = null

    override fun onDestroyView() {
        hideProgressDialog()
        super.onDestroyView()
    }

    /** Shows a progress dialog over the screen, replacing one already shown. */
    fun showProgressDialog(message: CharSequence? = null, cancelable: Boolean = true) {
        hideProgressDialog()
        val context = context ?: return
        progressDialog = ProgressDialog(context).apply {
            setMessage(message)
            isIndeterminate = true
            setCancelable(cancelable)
            show()
        }
    }

    fun hideProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }

    /** Closes the screen. */
    open fun dismiss() {
        finish()
    }
}
