// The SideEffect of Compose's InfiniteTransition.animateValue under its hidden name: when the bounds passed in differ
// from the animation's, the animation is updated to them.
package z;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class n0_2 implements Function0<Unit> {
    private final Object initial;
    private final m0_2.a_2<Object, ?> animation;
    private final Object target;
    private final l0_2 spec;

    @SuppressWarnings("unchecked")
    public n0_2(Object initial, m0_2.a_2<?, ?> animation, Object target, l0_2 spec) {
        this.initial = initial;
        this.animation = (m0_2.a_2<Object, ?>) animation;
        this.target = target;
        this.spec = spec;
    }

    @Override
    public Unit invoke() {
        if (!Objects.equals(initial, animation.getInitialValue()) || !Objects.equals(target, animation.getTargetValue())) {
            animation.update(initial, target, spec);
        }
        return Unit.INSTANCE;
    }
}
