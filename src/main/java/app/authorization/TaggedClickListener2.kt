/*
 * Handles a click by tag: 0 finishes an AuthorizationFragment, 1 passes the view to a
 * PublicationsHomeView's item listener, any other posts a page-mode action.
 */
package app.authorization

import android.view.View
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import app.events.UiActionEvent

class TaggedClickListener2(val tag: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 -> (target as AuthorizationFragment).run {
                finish()
            }
            1 -> (target as PublicationsHomeView).run {
                // The v!! throws NullPointerException if the click arrives with a null view.
                clickListener?.onItemClick(v!!)
            }
            else -> (target as PageViewToolbar).run {
                PageViewToolbar.postClick(UiActionEvent.Action.PageMode, null)
            }
        }
    }
}
