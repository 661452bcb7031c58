/*
 * Maps popup menu clicks for one sign-in option into flow view model actions that carry that
 * option's id.
 */
package app.account2

import android.view.MenuItem
import android.widget.PopupMenu
import app.auth.oauth.SignInOption

class PopupMenuItemListener(private val owner: FlowViewModel, private val provider: SignInOption) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = owner
        val option = provider
        val it = menuItem
        val id = it.itemId
        // Item id 1 dispatches Item1 and id 2 dispatches Item2; other ids dispatch nothing, yet
        // the click is still reported as handled.
        if (id != 1) {
            if (id == 2) fragment.dispatch(Actions.Item2(option.getId()))
        } else fragment.dispatch(Actions.Item1(option.getId()))
        return true
    }
}
