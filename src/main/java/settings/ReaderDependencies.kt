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

    /** Debug command "debug_rate": turns on the rating prompt's debug mode. */
    fun enableDebugRate() {
        prefs.edit().putBoolean("debug_rate", true).apply()
    }

    /** Debug command "do screenlock": turns on the screen lock. */
    fun lockScreen() {
        prefs.edit().putBoolean("screen_lock", true).apply()
    }

    /** Debug command "set subscription_country <country>". */
    fun setSubscriptionCountry(country: String) {
        prefs.edit().putString("subscription_country", country).apply()
    }

    /** Debug command "set <key> <value>": stores [value] as the setting [key]. */
    fun setValue(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        /** Same key as the settings view model writes the chosen folder under. */
        const val KEY_STORAGE_PATH = "Settings.StoragePath"
    }
}
