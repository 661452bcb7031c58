// Stands for AndroidX's androidx.core.content.ContextCompat under a hidden name: its lock object and drawable lookup.
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ColorResources extends ContextCompat {
    public static final Object lock = new Object();

    protected ColorResources() {
    }

    public static final class DrawableAttrs {
        private DrawableAttrs() {
        }

        /** getDrawable */
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
