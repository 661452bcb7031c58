// Stands for Kotlin's coroutine intrinsics (kotlin.coroutines.intrinsics.CoroutineSingletons).
package ou;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class a_2 {
    private a_2() {
    }

    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
