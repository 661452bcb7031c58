/*
 * Handles a click by kind code. 0 finishes the authorization screen with result code 2 and false,
 * 1 finishes a dialog fragment, and any other value posts a Title action from the page toolbar.
 */
package app.authorization

import android.view.View
import brivatia.BaseDialogFragment2
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import app.events.UiActionEvent

class PageToolbarClickListener(
    private val kind : Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(kind) {

            0 -> {
                val fragment = target as AuthorizationFragment
                fragment.finishWithResult(2, false)
            }

            1 -> {
                val neDialogFr = target as BaseDialogFragment2
                neDialogFr.finish()
            }

            else -> {
                val toolbar = target as PageViewToolbar
                // No view is passed along with this action.
                PageViewToolbar.postClick(UiActionEvent.Action.Title, null)
            }

        }

    }

}
