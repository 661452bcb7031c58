// Stands for AndroidX WorkManager's androidx.work.Logger: c = get(), f = warning(tag, message).
package w5;

import android.util.Log;

public final class n_2 {
    private static final n_2 INSTANCE = new n_2();

    private n_2() {
    }

    public static n_2 c() {
        return INSTANCE;
    }

    public void f(String tag, String message) {
        Log.w(tag, message);
    }
}
