// Stands for AndroidX's ContextCompat (androidx.core.content.ContextCompat): a = checkSelfPermission,
// b = getColor; the nested classes stand for its per-API helpers.
package m3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class b_2 extends ContextCompat {

    protected b_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** getDrawable. */
    public static final class c_2 {
        private c_2() {
        }

        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    /** getColor. */
    public static final class d_2 {
        private d_2() {
        }

        public static int a(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    /** createDeviceProtectedStorageContext. */
    public static final class e_2 {
        private e_2() {
        }

        public static Context a(Context context) {
            return ContextCompat.createDeviceProtectedStorageContext(context);
        }
    }
}
