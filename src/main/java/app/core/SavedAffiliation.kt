package app.core

import android.content.SharedPreferences

/**
 * The affiliation code the app was installed with, kept in [preferences] once it has been read
 * (for example from an APK's "affiliation_postloaded" string); null while none is saved.
 */
class SavedAffiliation(private val preferences: SharedPreferences) {

    var value: String?
        get() = preferences.getString(KEY_AFFILIATION, null)
        set(value) {
            preferences.edit().putString(KEY_AFFILIATION, value).apply()
        }

    companion object {
        const val KEY_AFFILIATION = "affiliation"
    }
}
