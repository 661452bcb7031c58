package brivatia

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the dialog-like screens built from a view binding. A subclass names how its binding is
 * inflated (through [getBindingInflater], [bindingInflater] or [inflateBinding]) and fills the
 * views once it exists (in [onBindingReady], [bindViews], [setupView] or [onBindingCreated]).
 * The binding lives from onCreateView to onDestroyView.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : BaseDialogFragment2() {

    private var _binding: VB? = null

    /** Work started by the screen that must stop when it is destroyed. */
    val disposables = lt.a_2()

    /**
     * True when the screen was added on its own rather than stacked in a router, so it closes by
     * removing itself instead of navigating back in the router.
     */
    val isShownAsDialog: Boolean
        get() = routerFragment == null

    /** The view binding; only valid while the view exists. */
    val binding: VB
        get() = requireBinding()

    fun requireBinding(): VB =
        _binding ?: throw IllegalStateException("Binding of $this is only available while its view exists")

    open fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> VB)? = null

    open fun bindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> VB)? = null

    open fun inflateBinding(): ((LayoutInflater, ViewGroup?, Boolean) -> VB)? = null

    open fun VB.onBindingReady() {}

    open fun VB.bindViews() {}

    open fun VB.setupView() {}

    open fun onBindingCreated(binding: VB) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = getBindingInflater() ?: bindingInflater() ?: inflateBinding()
            ?: return super.onCreateView(inflater, container, savedInstanceState)
        val created = inflate(inflater, container, false)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val created = _binding ?: return
        onBindingCreated(created)
        created.onBindingReady()
        created.bindViews()
        created.setupView()
    }

    override fun onDestroyView() {
        hideProgressDialog()
        _binding = null
        super.onDestroyView()
    }

    /** Shows a progress dialog without a message; [onCancel] runs when the user cancels it. */
    fun showProgressDialog(onCancel: (DialogInterface) -> Unit, cancelable: Boolean) {
        showProgressDialog(null as CharSequence?, cancelable)
        progressDialog?.setOnCancelListener { onCancel(it) }
    }

    /** Shows an alert with [title] and [message]; its OK button is handled by [listener]. */
    fun showAlertDialog(title: String, message: String, listener: DialogInterface.OnClickListener) {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(title.ifEmpty { null })
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    /** Shows the soft keyboard for [target] (the focused view when null), or hides it. */
    fun showKeyboard(show: Boolean, target: View?) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        val focus = target ?: view?.findFocus()
        if (show) {
            focus?.let {
                it.requestFocus()
                imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            imm.hideSoftInputFromWindow((focus ?: view)?.windowToken, 0)
        }
    }

    /** Records the screen's result and hands it to whoever asked for it, closing the screen. */
    fun deliverResult(resultCode: Int, data: Intent?): Boolean = finishWithResult(resultCode, data)

    /** Removes the screen from its fragment manager, even after its state has been saved. */
    fun dismissAllowingStateLoss() {
        if (!isAdded) {
            return
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    /** The screen that the result of this one is addressed to, if any. */
    fun resultTargetFragment(): Fragment? = targetBaseFragment

    override fun onDestroy() {
        disposables.d()
        super.onDestroy()
    }
}
