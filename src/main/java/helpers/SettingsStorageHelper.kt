package helpers

import android.content.Context
import settings.ReaderDependencies

/**
 * What the settings screen needs to show and clear the app's stored data: the app context and
 * the reader's dependencies.
 */
class SettingsStorageHelper(
    val context: Context,
    val readerDependencies: ReaderDependencies,
) {
    /** "Show tips again": forgets the tips the user hid (UserSettings' "hidden_tips"), so they show again. */
    fun clearData() {
        context.getSharedPreferences(app.startup.AppConfiguration.databaseName, Context.MODE_PRIVATE)
            .edit().remove("hidden_tips").apply()
    }
}
