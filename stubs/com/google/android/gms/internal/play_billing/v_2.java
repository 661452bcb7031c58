// Hidden name for Play Billing's internal logger: e(tag, message) logs a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class v_2 {

    private v_2() {
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
