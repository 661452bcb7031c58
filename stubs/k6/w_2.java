// Stands for the project's preference helper (k6.PreferenceUtils): a = putBoolean.
package k6;

import android.content.SharedPreferences;

public final class w_2 {
    private w_2() {
    }

    public static void a(SharedPreferences preferences, String key, boolean value) {
        PreferenceUtils.putBoolean(preferences, key, value);
    }
}
