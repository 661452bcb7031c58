package app.core

import android.content.DialogInterface
import com.evsanor.pressreader.android.core.GetIssuesResponse

/**
 * OK on the dialog that shows the order's external service message: the order stops running and
 * goes on to the issue's screen with [response]. Nothing happens while the activity is finishing.
 */
class ErrorClickListener(
    private val owner: OrderHelper,
    private val response: GetIssuesResponse?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (owner.activity?.isFinishing != false) return
        dialog.dismiss()
        owner.isOrdering = false
        owner.openIssue(response, false)
    }
}
