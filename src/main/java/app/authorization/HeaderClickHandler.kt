/*
 * Routes a click by the constructor's type code. Code 0 submits the authorization form, 1 sends
 * the TextView control action to the page toolbar, and 2 forwards to the publications header
 * listener; any other code clicks a TextView.
 */
package app.authorization

import android.view.View
import android.widget.TextView
import app.events.UiActionEvent
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView

/**
 * Click listener shared by several views; [type] selects what is done with [target].
 */
internal class HeaderClickHandler(private val type: Int, private val target: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // target must match the code, since each branch casts it and a mismatch throws
        // ClassCastException.
        when (type) {
            0 -> {
                (target as AuthorizationFragment).validateAndSubmit()
            }
            1 -> {
                // The cast only checks the type; dispatchAction is called on the class with no
                // view.
                target as PageViewToolbar
                PageViewToolbar.dispatchAction(UiActionEvent.Control.TextView, null)
            }
            2 -> {
                (target as PublicationsHeaderView).listener?.onHeaderClicked()
            }
            else -> {
                (target as TextView).callOnClick()
            }
        }
    }
}
