/*
 * Routes a toolbar click by the kind code given at construction: 0 closes an authorization screen,
 * 1 posts a More action from a page toolbar, and any other value refreshes the home screen.
 */
package app.authorization

import android.view.View
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import app.events.UiActionEvent
import app.home.HomeFragment2
import input.KeyboardUtils

class AuthToolbarClickListener(
    private val kind : Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The target is cast to the type each kind expects, so a target that does not match its
        // kind throws ClassCastException when clicked.
        when(kind) {

            0 -> {
                val neAuthorizationFr = target as AuthorizationFragment

                KeyboardUtils.hide(view)
                neAuthorizationFr.finish()
            }

            1 -> {
                val toolbar = target as PageViewToolbar
                PageViewToolbar.postClick(UiActionEvent.Action.More,view)
            }

            else -> {
                val homeFragment = target as HomeFragment2
                homeFragment.viewModel.refreshAll()
            }

        }

    }

}
