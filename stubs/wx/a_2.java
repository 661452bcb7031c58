// kotlinx.coroutines' startCoroutineCancellable (kotlinx.coroutines.intrinsics.CancellableKt) under a hidden name
package wx;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

public final class a_2 {
    private a_2() {
    }

    /** Starts the block with the receiver, dispatched through the completion's dispatcher. */
    public static <R, T> void a(Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver,
                                Continuation<? super T> completion) {
        CancellableKt.startCoroutineCancellable(block, receiver, completion, null);
    }
}
