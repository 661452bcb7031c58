package feedback

import android.content.Context
import android.content.DialogInterface

/**
 * "No" on the feedback prompt: the feedback message opens without logs.
 */
class DialogCancelAction(private val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        FeedbackLogsAction.sendFeedback(context, null)
    }
}
