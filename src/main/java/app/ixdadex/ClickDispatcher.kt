/*
 * Acts as one click listener whose action is chosen by a type code, with ref cast to the matching
 * target.
 */
package app.ixdadex

import android.view.View
import app.mylibrary.IssueViewModel
import com.evsanor.pressreader.android.ui.OrderFragment
import com.evsanor.pressreader.android.view.VideoView

class ClickDispatcher(val type: Int, val ref: Any?): View.OnClickListener {

    override fun onClick(view: View?) {
        // Type 0 hides the ad chrome, 1 downloads an issue, and 2 submits an order. Any other code
        // plays a video. If ref is of the wrong class, the click throws ClassCastException.
        when (type) {
            0 -> {
                (ref as ArticleFragment).hideAdChrome()
            }
            1 -> {
                (ref as IssueViewModel).downloadIssue(0, true)
            }
            2 -> {
                (ref as OrderFragment).submitOrder(0)
            }
            else -> {
                (ref as VideoView.PreparedListener).play()
            }
        }
    }
}
