// Stands for Compose's effects (androidx.compose.runtime.EffectsKt): a = LaunchedEffect(key, block), or DisposableEffect(key, effect) for a one-argument effect.
package q0;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class q0_2 {
    private q0_2() {
    }

    public static void a(Object key, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, k_2 composer) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** DisposableEffect(key, effect): effect runs when key enters the composition, its result's dispose when it leaves. */
    public static void a(Object key, Function1<? super DisposableEffectScope, ? extends DisposableEffectResult> effect, k_2 composer) {
        EffectsKt.DisposableEffect(key, effect, composer, 0);
    }
}
