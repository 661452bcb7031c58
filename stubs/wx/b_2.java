// kotlinx.coroutines' startUndispatchedOrReturn (kotlinx.coroutines.intrinsics.UndispatchedKt) under a hidden name
package wx;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public final class b_2 {
    private b_2() {
    }

    /** Runs the block in this thread; its result, or COROUTINE_SUSPENDED when it suspended. */
    public static <T, R> Object a(ScopeCoroutine<? super T> coroutine, R receiver,
                                  Function2<? super R, ? super Continuation<? super T>, ?> block) {
        return UndispatchedKt.startUndispatchedOrReturn(coroutine, receiver, block);
    }
}
