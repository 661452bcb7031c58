// The DisposableEffect of Compose's InfiniteTransition.animateValue under its hidden name: the animation is added to the
// transition while in the composition and removed when it leaves.
package z;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class p0_2 implements Function1<DisposableEffectScope, DisposableEffectResult> {
    private final m0_2 transition;
    private final m0_2.a_2<?, ?> animation;

    public p0_2(m0_2 transition, m0_2.a_2<?, ?> animation) {
        this.transition = transition;
        this.animation = animation;
    }

    @Override
    public DisposableEffectResult invoke(DisposableEffectScope scope) {
        transition.c(animation);
        return () -> transition.d(animation);
    }
}
