// Stands for AndroidX's DrawableCompat (androidx.core.graphics.drawable.DrawableCompat): g = setTint.
package q3;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class b_2 {
    private b_2() {
    }

    public static void g(Drawable drawable, int tint) {
        DrawableCompat.setTint(drawable, tint);
    }
}
