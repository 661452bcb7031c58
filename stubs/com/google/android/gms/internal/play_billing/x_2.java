// Hidden name for kotlinx.coroutines' JobKt.ensureActive(CoroutineContext): throws the job's cancellation if it is no longer active.
package com.google.android.gms.internal.play_billing;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

public final class x_2 {

    private x_2() {
    }

    public static void c(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
