/*
 * Forwards every view click to its FlowViewModel as a Dismiss action.
 */
package app.account2

import android.view.View

class ClickForwarder(private val owner: FlowViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.dispatch(Actions.Dismiss)
    }
}
