// Hidden name for Compose foundation's isSystemInDarkTheme (DarkThemeKt): c(composer) is true when the system uses the dark theme.
package a0;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;

public final class p_2 {

    private p_2() {
    }

    public static boolean c(Composer composer) {
        return DarkThemeKt.isSystemInDarkTheme(composer, 0);
    }
}
