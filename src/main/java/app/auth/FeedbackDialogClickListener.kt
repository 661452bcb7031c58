/*
 * Swaps the current dialog for a yes/no alert about sending feedback logs, doing this at most once
 * per flag. Yes runs FeedbackLogsAction and no runs DialogCancelAction.
 */
package app.auth

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.core.BooleanFlag
import com.guardian.editions.R
import feedback.DialogCancelAction
import feedback.FeedbackLogsAction

public class FeedbackDialogClickListener(
    val parent: AuthorizationPresenter,
    val state: BooleanFlag<Boolean>
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val presenter = parent
        val flag = state
        // Nothing here resets the flag, so after the first click every later click returns at
        // once.
        if (flag.value) return
        flag.value = true
        di.dismiss()
        val context: Context = presenter.context
        val builder = AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
        builder.setTitle(R.string.more_send_us_feedback)
        builder.setMessage(R.string.more_send_us_feedback_logs)
        builder.setPositiveButton(R.string.btn_yes, FeedbackLogsAction(context, null))
        builder.setNegativeButton(R.string.btn_no, DialogCancelAction(context))
        builder.show()
    }
}
