/*
 * Declares one call taking an Activity, an Executor and a listener, and one taking a Consumer.
 */
package androidx.window.layout;

import android.app.Activity;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public interface a0_2 {
    void a(Activity activity, Executor actions, c0_2 listener);

    void b(Consumer<f0_2> consumer);
}
