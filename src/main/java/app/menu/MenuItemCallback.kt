package app.menu

import android.view.View

/**
 * Work run when a menu row is chosen. An action may also draw its own row, and may be told which
 * pages are selected when the menu acts on a page selection.
 */
abstract class MenuItemCallback {
    @JvmField
    var selectedPages: Set<Int>? = null

    /**
     * Draws the row. The default leaves the row as inflated and makes a tap run the action.
     */
    open fun bind(view: View) {
        view.setOnClickListener { execute() }
    }

    abstract fun perform()

    fun execute() {
        perform()
    }
}
