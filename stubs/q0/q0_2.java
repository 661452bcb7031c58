// Stands for Compose's effects (androidx.compose.runtime.EffectsKt): a = LaunchedEffect(key, block).
package q0;

import androidx.compose.runtime.EffectsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class q0_2 {
    private q0_2() {
    }

    public static void a(Object key, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, k_2 composer) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }
}
