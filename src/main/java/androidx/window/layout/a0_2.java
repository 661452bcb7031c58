package androidx.window.layout;

import android.app.Activity;

/**
 * Declares two methods only: one takes an activity, actions and listener; the other takes a
 * consumer.
 */
public interface a0_2 {
    void a(Activity activity, p.a_2 actions, c0_2 listener);

    void b(w3.a_2<f0_2> consumer);
}
