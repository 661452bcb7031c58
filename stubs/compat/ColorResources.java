// Stand-in for AndroidX's androidx.core.content.ContextCompat under a hidden name: its colour and drawable lookups.
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ColorResources extends ContextCompat {

    protected ColorResources() {
    }

    public static final class ColorResolver {
        private ColorResolver() {
        }

        /** getColor */
        public static int resolve(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class DrawableAttrs {
        private DrawableAttrs() {
        }

        /** getDrawable */
        public static Drawable load(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
