package menus

import android.view.View

/** A menu of actions offered on an article. */
object ActionMenu {

    /** Told which choice of a confirmation the user made. */
    interface PermissionListener {
        fun onSelected(choice: Int)
    }

    /** Runs the action of one menu item. */
    interface MenuItemAction {
        fun perform(view: View)
    }
}
