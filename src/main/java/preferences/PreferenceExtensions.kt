package preferences

import android.content.SharedPreferences

/** Stores [value] under [key], as [prefs.PreferenceUtils.putBoolean]. */
fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    prefs.PreferenceUtils.putBoolean(this, key, value)
}
