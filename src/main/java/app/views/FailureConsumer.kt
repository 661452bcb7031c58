package app.views

import app.actions.CollectionPickerDialog
import app.di4.PressReaderApp
import com.guardian.editions.R

/**
 * Handles a failed request of a view. Type 1: the collection picker could not load the
 * collections, so the user is told and the picker closes.
 */
class FailureConsumer(val type: Int, val target: Any) : mt.e_2<Throwable> {
    override fun accept(t: Throwable) {
        xz.a_2.a(t)
        when (type) {
            1 -> {
                val picker = target as CollectionPickerDialog
                val context = picker.context
                val resources = context.resources
                picker.dismissProgress()
                PressReaderApp.getInstance().alertHelper.createDefaultAlertDialog(
                    context,
                    resources.getString(R.string.error_dialog_title),
                    t.message ?: resources.getString(R.string.error_contacting_server)
                ).show()
                picker.dismissDialog()
            }
            else -> Unit
        }
    }
}
