/*
 * Opens a yes/no confirmation dialog on click, and kind chooses which one. Kind 0 shows the
 * bundle_product_cancel message, and its yes button hands the product id to
 * DismissDialogClickListener, which dispatches it to the FlowViewModel. Any other kind asks to
 * delete the selected library items, and its yes button goes to ToolbarDialogClickListener. Target
 * and model are cast to different types for each kind, so both must match the kind passed in or
 * the click throws ClassCastException.
 */
package app.account2

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.mylibrary.MyLibraryViewModel
import app.purchase.PurchaseProductsVmModel
import app.publications.view.ToolbarDialogClickListener
import com.guardian.editions.R
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView

class ConfirmDialogClickListener(
    private val kind: Int,
    private val target: Any,
    private val model: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val owner = target as FlowViewModel
                val product = model as PurchaseProductsVmModel
                val productId = product.id
                val activity = owner.activity
                // Without an attached activity there is no context to build the dialog, so the
                // click does nothing.
                if (activity != null) {
                    val builder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                    builder.setTitle(R.string.confirmation)
                    builder.setMessage(R.string.bundle_product_cancel)
                    builder.setPositiveButton(R.string.btn_yes, DismissDialogClickListener(owner, productId))
                    builder.setNegativeButton(R.string.btn_no, CancelDialogClickListener(0))
                    builder.show()
                }
            }
            else -> {
                val toolbar = target as ToolbarActionsView
                val libraryModel = model as MyLibraryViewModel
                val builder = AlertDialog.Builder(toolbar.context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                builder.setTitle(R.string.confirmation)
                builder.setMessage(R.string.dlg_confirm_delete_my_library_selected_items)
                builder.setPositiveButton(R.string.btn_yes, ToolbarDialogClickListener(libraryModel))
                builder.setNegativeButton(R.string.btn_no, CancelDialogClickListener(1))
                builder.show()
            }
        }
    }
}
