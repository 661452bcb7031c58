package db

import app.events.EventBus
import app.library3.Issue
import app.library3.MyLibraryCatalog
import app.storage.LibraryItemsTable

/**
 * The library's own store of downloaded issues, which works without the server: writes an issue's
 * current values and tells the library screens that it changed.
 */
object AutonomousDatabase {

    /** Stores the issue's current values in its library row. */
    @JvmStatic
    fun update(issue: Issue) {
        LibraryItemsTable.update(issue)
    }

    /** Tells the library views to reload, now that the issue has changed. */
    @JvmStatic
    fun refresh(issue: Issue) {
        EventBus.instance.post(MyLibraryCatalog.ChangeEvent())
    }
}
