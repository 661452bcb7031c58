// Stands for AndroidX's androidx.core.content.ContextCompat under a hidden name: its colour lookup.
package res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorResources extends ContextCompat {

    protected ColorResources() {
    }

    public static final class Compat {
        private Compat() {
        }

        /** getColor */
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
