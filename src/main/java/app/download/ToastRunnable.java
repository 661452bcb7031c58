/*
 * Shows its text as a short toast when run. Any Throwable from creating or showing the toast is
 * caught and passed to xz.a_2.a rather than propagated.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String text) {
        this.context = context;
        this.message = text;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String text = this.message;
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Throwable th) {
            xz.a_2.a(th);
        }
    }
}
