// Stands for AndroidX's ContextCompat (androidx.core.content.ContextCompat), its getColor helper.
package m3;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorResources extends ContextCompat {

    protected ColorResources() {
    }

    public static final class ColorLookup {
        private ColorLookup() {
        }

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
