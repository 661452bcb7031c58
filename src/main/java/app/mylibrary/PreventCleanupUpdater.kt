/*
 * Applies a prevent-cleanup flag to every selected issue, first in memory and then in the
 * database, as the first step of setPreventCleanup before its reload.
 */
package app.mylibrary

import android.content.ContentValues
import app.di4.PressReaderApp
import io.reactivex.rxjava3.functions.Action

internal class PreventCleanupUpdater(private val viewModel: MyLibraryViewModel, private val preventCleanup: Boolean): Action {
    override fun run() {
        with(viewModel) {
            for (item in selectedItems) {
                item.preventCleanup = preventCleanup
            }

            val selectedItems = selectedItems.toList()
            if (selectedItems.isNotEmpty()) {
                val db = PressReaderApp.getInstance().databaseHelper.writableDatabase

                // All updates share one transaction: endTransaction in finally commits only if
                // setTransactionSuccessful was reached, so an exception in any update rolls back
                // every row.
                db.beginTransaction()

                val cv = ContentValues()
                try {
                    for (i in selectedItems) {
                        // The single ContentValues is reused, and put replaces its one column on
                        // each pass.
                        cv.put("prevent_cleanup", if (i.preventCleanup) 1 else 0)
                        PressReaderApp.getInstance().databaseHelper.writableDatabase.update("my_library_items", cv, "ROWID = ${i.id}", null)
                    }

                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }
    }
}
