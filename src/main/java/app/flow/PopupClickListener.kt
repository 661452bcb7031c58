/*
 * Opens a menu popup of the fragment's menu items, anchored to its menu navigation view. The popup
 * is stored as the fragment's action window, which other listeners here dismiss.
 */
package app.flow

import android.view.View
import app.menu.MenuAdapter
import app.reader.views.SafeListPopup
import com.evsanor.pressreader.android.flow.base.FlowFragment
import utils.DeviceUtils

class PopupClickListener(private val fragment: FlowFragment) : View.OnClickListener{

    override fun onClick(view: View) = with(fragment) {
        val popup = SafeListPopup.create(requireContext())
        val adapter = MenuAdapter(requireContext(), createMenuItems())
        // 240 dp is converted to pixels for the display density.
        popup.setWidth(DeviceUtils.dpToPx(240))
        popup.maxVisibleItems = 5
        popup.setAdapter(adapter)
        popup.anchorView = menuNav
        popup.show()
        actionWindow = popup
    }

}
