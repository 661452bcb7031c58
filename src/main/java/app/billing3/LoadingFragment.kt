/*
 * Shows a progress spinner in an AlertDialog while the fragment's view exists. onViewCreated
 * checks connectivity and then opens the dialog over an empty FrameLayout, and onDestroyView
 * dismisses it. The dialog reference is the only state: it is set when the view is created and
 * cleared when the view is destroyed.
 */
package app.billing3

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.di4.MainApp
import brivatia.BaseDialogFragment2
import util.DeviceUtils

class LoadingFragment : BaseDialogFragment2() {

    private var loadingDialog: AlertDialog? = null

    /**
     * Reads the application singleton at construction and discards the result.
     */
    init {
        MainApp.getInstance()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val connectivityMonitor = MainApp.getInstance().connectivityMonitor
        connectivityMonitor.checkConnection(requireActivity())

        loadingDialog = AlertDialog.Builder(requireActivity()).setView(ProgressBar(requireActivity()).apply {
            // 16 dp is converted to pixels, so the spacing around the spinner stays the same on
            // any screen density.
            val padding = DeviceUtils.dpToPx(16)
            setPadding(padding, padding, padding, padding)
        }).show()
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog from staying on screen after the view is gone, and
        // clearing the reference releases it.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }
}
