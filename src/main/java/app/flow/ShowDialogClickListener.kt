/*
 * Dismisses the fragment's current action window, then opens the font size bottom sheet in the
 * fragment's context.
 */
package app.flow

import android.view.View
import app.actions.FontSizeBottomSheetDialog
import com.evsanor.pressreader.android.flow.base.FlowFragment

class ShowDialogClickListener(private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(view: View) = with(fragment) {
        actionWindow.dismiss()
        FontSizeBottomSheetDialog(requireContext()).show()
    }

}
