// kotlinx.coroutines' thread-context helpers (kotlinx.coroutines.internal.ThreadContextKt) under a hidden name: c = updateThreadContext, a = restoreThreadContext
package vx;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class f0_2 {
    private f0_2() {
    }

    public static void a(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }

    public static Object c(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }
}
