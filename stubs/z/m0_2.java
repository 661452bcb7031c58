// Hidden name for Compose's InfiniteTransition (androidx.compose.animation.core.InfiniteTransition, final there, so this
// holds one in `b`): a(composer, changed) = run, a_2(initial, target, spec) = a new float TransitionAnimationState
// (the nested a_2, holding the real state in `e`), c/d = addAnimation/removeAnimation.
package z;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.FloatCompanionObject;

public final class m0_2 {
    public final InfiniteTransition b;

    public m0_2(String label) {
        this.b = new InfiniteTransition(label);
    }

    /** Runs the transition's frames while it is in the composition. */
    public void a(Composer composer, int changed) {
        b.run$animation_core_release(composer, changed);
    }

    /** A float animation of this transition from initial to target, not yet added to it. */
    @SuppressWarnings("unchecked")
    public a_2<Float, AnimationVector1D> a_2(float initial, float target, l0_2 spec) {
        InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D> state = b.new TransitionAnimationState<Float, AnimationVector1D>(
                initial, target, VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE),
                (AnimationSpec<Float>) (AnimationSpec<?>) spec.a, "FloatAnimation");
        return new a_2<>(state);
    }

    public void c(a_2<?, ?> animation) {
        b.addAnimation$animation_core_release(animation.e);
    }

    public void d(a_2<?, ?> animation) {
        b.removeAnimation$animation_core_release(animation.e);
    }

    /** Hidden name for InfiniteTransition.TransitionAnimationState: e is the state itself (its value is the animated value). */
    public static final class a_2<T, V extends androidx.compose.animation.core.AnimationVector> {
        public final InfiniteTransition.TransitionAnimationState<T, V> e;

        public a_2(InfiniteTransition.TransitionAnimationState<T, V> state) {
            this.e = state;
        }

        public T getInitialValue() {
            return e.getInitialValue$animation_core_release();
        }

        public T getTargetValue() {
            return e.getTargetValue$animation_core_release();
        }

        /** updateValues: new bounds and spec, the animation starting over. */
        @SuppressWarnings("unchecked")
        public void update(T initial, T target, l0_2 spec) {
            e.updateValues$animation_core_release(initial, target, (AnimationSpec<T>) (AnimationSpec<?>) spec.a);
        }
    }
}
