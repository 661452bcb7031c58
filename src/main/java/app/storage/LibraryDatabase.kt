package app.storage

import android.content.Context
import app.di4.PressReaderApp
import app.library3.Issue
import app.startup.AppConfiguration

/**
 * Stores library items and the download progress of each item.
 */
object LibraryDatabase {

    /**
     * Keeps the item's download progress, in percent, under its row id.
     */
    @JvmStatic
    fun updateProgress(progress: Int, id: Long) {
        PressReaderApp.getInstance().appContext
            .getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
            .edit()
            .putInt(progressKey(id), progress)
            .apply()
    }

    /**
     * Writes the item's row; an item without a row yet gets one.
     */
    @JvmStatic
    fun update(item: Issue) {
        if (item.id <= 0L) {
            val rowId = LibraryItemsTable.insert(item)
            if (rowId > 0L) item.id = rowId
        } else {
            LibraryItemsTable.update(item)
        }
    }

    @JvmStatic
    fun progressKey(id: Long): String = "library_item_progress_$id"
}
