/*
 * Runs a menu entry's action on click, passing the held fragment, the service current at click
 * time, false as hideToolbar, and the menu item's url.
 */
package app.fragments.oem

import android.view.View
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.publications.model.MenuItem
import app.service.ServiceProvider

internal class MenuItemClickListener(
        private val entry: MenuEntry,
        private val fragment: RouterFragment?,
        private val menuItem: MenuItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        entry.action(fragment, ServiceProvider.current(), false, menuItem.url)
    }
}
