// AndroidX ViewCompat (androidx.core.view.ViewCompat) under its hidden name; e_2 holds its API 17 calls (j = setLayoutDirection)
package x3;

import android.view.View;
import androidx.core.view.ViewCompat;

public class p0_2 extends ViewCompat {
    protected p0_2() {
    }

    public static final class e_2 {
        private e_2() {
        }

        public static void j(View view, int layoutDirection) {
            ViewCompat.setLayoutDirection(view, layoutDirection);
        }
    }
}
