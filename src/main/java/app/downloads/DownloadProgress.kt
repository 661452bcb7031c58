package app.downloads

import android.content.Context
import app.di4.PressReaderApp

/**
 * Keeps the download flags of library items across restarts, by the item's row id.
 */
object DownloadProgress {
    private const val PREFS_NAME = "library_download_flags"

    /** Stores [flags] for the library item with row id [itemId]; an item not stored yet (no id) keeps nothing. */
    @JvmStatic
    fun save(flags: Int, itemId: Long?) {
        val id = itemId ?: return
        PressReaderApp.getInstance().appContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(id.toString(), flags)
            .apply()
    }
}
