// Compose's Transition (androidx.compose.animation.core.Transition; Java cannot extend it) under its
// hidden name: a = the transition's state (a() = current state), b = label.
package z;

import androidx.compose.animation.core.Transition;

public final class e1_2<S> {
    public final Transition<S> transition;
    public final StateHolder<S> a;
    public final String b;

    public e1_2(Transition<S> transition) {
        this.transition = transition;
        this.a = new StateHolder<>(transition);
        this.b = transition.getLabel();
    }

    /** The transition's state: a = getCurrentState. */
    public static final class StateHolder<S> {
        private final Transition<S> transition;

        StateHolder(Transition<S> transition) {
            this.transition = transition;
        }

        public S a() {
            return transition.getCurrentState();
        }
    }
}
