package brivatia

import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.guardian.editions.R

/**
 * Base of the dialog-like screens that build their own views (no view binding): they are stacked
 * in a router like any screen, close themselves with [dismiss], and can cover themselves with a
 * progress dialog while work runs.
 */
open class BaseDialogFragment2(bundle: Bundle? = null) : BaseFragment2(bundle) {

    /** The progress dialog shown over the screen, if any. */
    protected var progressDialog: ProgressDialog? = null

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

    /**
     * Shows the screen over the others of the router whose child fragment manager [manager] is,
     * in the router's container, without hiding them; back closes it.
     */
    fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) return
        manager.beginTransaction().add(R.id.container, this, tag).addToBackStack(tag).commit()
    }

    /** Closes the screen. */
    open fun dismiss() {
        finish()
    }
}
