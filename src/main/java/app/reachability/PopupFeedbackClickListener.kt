/*
 * Handles clicks by kind. Kind 0 reports a settings click to the popup's listener and then
 * dismisses the popup. Any other kind shows a yes-or-no dialog that offers to send feedback logs.
 */
package app.reachability

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.AccountFragment
import app.feedback.DialogCancelAction
import app.feedback.FeedbackLogsAction
import com.guardian.editions.R

class PopupFeedbackClickListener(val kind: Int, val target: Any, val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val listener = target as TranslatedPopup.TranslatedPopupListener
                val popup = owner as TranslatedPopup
                listener.onSettingsClicked()
                popup.dismiss()
            }
            else -> {
                val v = target as View
                val f = owner as AccountFragment
                val context = v.context
                val builder = AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                builder.setTitle(R.string.more_send_us_feedback)
                builder.setMessage(R.string.more_send_us_feedback_logs)
                // Yes runs FeedbackLogsAction with the fragment's disposables, and No runs
                // DialogCancelAction. Here target must be a View and owner an AccountFragment, or
                // the casts throw.
                builder.setPositiveButton(R.string.btn_yes,
                        FeedbackLogsAction(context, f.disposables))
                builder.setNegativeButton(R.string.btn_no, DialogCancelAction(context))
                builder.show()
            }
        }

    }


}
