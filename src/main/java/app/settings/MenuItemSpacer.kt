package app.settings

import app.menu.MenuItem2

/**
 * A menu row that only separates the rows around it (menu item type 2, a divider).
 */
class MenuItemSpacer : MenuItem2() {
    init {
        type = 2
    }
}
