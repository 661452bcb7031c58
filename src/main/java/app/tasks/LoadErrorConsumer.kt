package app.tasks

import app.actions.EditBookmarkDialog
import app.di4.PressReaderApp
import com.guardian.editions.R

/**
 * Handles a failed load. Type 5 takes down the bookmark dialog's progress and tells the user why
 * the collections could not be loaded.
 */
class LoadErrorConsumer(val type: Int, val target: Any) : mt.e_2<Throwable> {
    override fun accept(t: Throwable) {
        xz.a_2.a(t)
        when (type) {
            5 -> {
                val dialog = target as EditBookmarkDialog
                dialog.dismissProgress()
                val resources = dialog.context.resources
                val message = t.message ?: resources.getString(R.string.error_contacting_server)
                PressReaderApp.getInstance().alertHelper.createDefaultAlertDialog(
                    dialog.context,
                    resources.getString(R.string.error_dialog_title),
                    message
                ).show()
            }
            else -> Unit
        }
    }
}
