package app.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookups through the compat layer.
 */
public class ColorResources extends ContextCompat {
    public static final Object lock = new Object();

    protected ColorResources() {
    }

    public static final class ColorResolver {
        private ColorResolver() {
        }

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
