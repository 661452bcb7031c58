// Stands for AndroidX's androidx.appcompat.app.AppCompatDelegate (its constructor is package-private): y = setDefaultNightMode.
package i;

import androidx.appcompat.app.AppCompatDelegate;

public final class f_2 {
    private f_2() {
    }

    public static void y(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
