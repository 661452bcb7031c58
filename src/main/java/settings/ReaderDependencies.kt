package settings

import android.content.Context
import app.startup.AppConfiguration
import java.io.File

/**
 * The reader's stored settings that the settings screen's helpers read, kept in the app's shared
 * preferences file ([AppConfiguration.databaseName]).
 */
class ReaderDependencies(context: Context) {
    private val prefs = context.applicationContext
        .getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)

    /** The storage folder the user chose, or null when the default one is used. */
    fun getWritableStorage(): File? = prefs.getString(KEY_STORAGE_PATH, null)?.let { File(it) }

    companion object {
        /** Same key as the settings view model writes the chosen folder under. */
        const val KEY_STORAGE_PATH = "Settings.StoragePath"
    }
}
