package records

import android.content.Context
import app.di4.PressReaderApp
import app.startup.AppConfiguration

/**
 * Values kept in the app's preferences for one item, under keys that start with the item's key.
 */
object PreferenceRecords {

    /** Forgets every value kept for the item; an empty key removes nothing. */
    @JvmStatic
    fun remove(itemKey: String?) {
        if (itemKey.isNullOrEmpty()) {
            return
        }
        val preferences = PressReaderApp.getInstance().appContext
            .getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        for (key in preferences.all.keys) {
            if (key.startsWith(itemKey)) {
                editor.remove(key)
            }
        }
        editor.apply()
    }
}
