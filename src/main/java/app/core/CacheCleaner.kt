package app.core

import app.di4.PressReaderApp
import java.io.File

/** Removes stale cache files and compacts the app's database. */
object CacheCleaner {

    /** Deletes the files under [dir], at any depth, last changed before [cutoffMillis]. */
    @JvmStatic
    fun deleteOlderThan(dir: File?, cutoffMillis: Long) {
        val children = dir?.listFiles() ?: return
        for (child in children) {
            if (child.isDirectory) {
                deleteOlderThan(child, cutoffMillis)
            } else if (child.lastModified() < cutoffMillis) {
                child.delete()
            }
        }
    }

    /** Gives the pages freed by deleted rows back to the file system. */
    @JvmStatic
    fun cleanDatabase() {
        PressReaderApp.getInstance().databaseHelper.getWritableDatabase().execSQL("VACUUM")
    }
}
