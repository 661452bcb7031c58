package utils

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.guardian.editions.R

/**
 * The dialog shown when a step needs the network and there is none: retry or cancel.
 */
class NoConnectionDialog(private val context: Context) {

    var retryListener: DialogInterface.OnClickListener? = null
    var cancelListener: DialogInterface.OnClickListener? = null
    var message: String? = null

    fun show(): AlertDialog =
        AlertDialog.Builder(context, R.style.Theme_Pressreader_Light_Dialog_Alert)
            .setTitle(R.string.error_dialog_title)
            .setMessage(message ?: context.getString(R.string.error_problem_internet_connection))
            .setCancelable(false)
            .setPositiveButton(R.string.btn_retry, retryListener)
            .setNegativeButton(R.string.btn_cancel, cancelListener)
            .show()
}
