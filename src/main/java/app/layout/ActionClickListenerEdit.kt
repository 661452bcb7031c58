package app.layout

import androidx.appcompat.widget.ListPopupWindow
import app.menu.MenuItem2

/** The edit row of the library menu: closes the menu and switches the library screen to edit mode. */
class ActionClickListenerEdit(
    private val popup: ListPopupWindow,
    private val fragment: LibraryToolbarFragment
) : MenuItem2.PermissionListener {

    override fun onItemClick(position: Int) {
        popup.dismiss()
        fragment.setEditMode(true)
    }
}
