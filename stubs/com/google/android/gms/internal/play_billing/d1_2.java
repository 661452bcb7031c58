// Hidden name for a main-thread Handler holder: a() makes sure the handler exists, field a is the Handler on the main Looper.
package com.google.android.gms.internal.play_billing;

import android.os.Handler;
import android.os.Looper;

public final class d1_2 {

    public static volatile Handler a;

    private d1_2() {
    }

    public static void a() {
        if (a == null) {
            synchronized (d1_2.class) {
                if (a == null) {
                    a = new Handler(Looper.getMainLooper());
                }
            }
        }
    }
}
