// Stands for the project's preference helper: writes one value and applies the edit.
package k6;

import android.content.SharedPreferences;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
