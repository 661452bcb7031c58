/*
 * On click, runs the menu entry's action with the child router, the current service, the embedded
 * flag and the menu item's URL. It then marks target as selected within the configurable button
 * group found in view.
 */
package app.account

import android.view.View
import android.view.ViewGroup
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.model.MenuItem
import app.fragments.oem.MenuEntry

class MenuItemClickListener(
    val item: MenuEntry,
    val owner: AccountFragment,
    val menuItem: MenuItem,
    val view: View,
    val target: View?
) : View.OnClickListener {

    override fun onClick(v: View) {
        item.action(owner.childRouterFragment, owner.viewModel().serviceManager.current(), owner.embedded, menuItem.url)
        owner.updateSelection(target!!, view.findViewById<ViewGroup>(R.id.selectable_buttons_configurable))
    }

}
