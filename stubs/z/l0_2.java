// Hidden name for Compose's InfiniteRepeatableSpec (androidx.compose.animation.core.InfiniteRepeatableSpec, final there,
// so this holds one in `a`, over values of any type): l0_2(animation, repeatMode, startOffsetMillis) =
// infiniteRepeatable(animation, repeatMode, StartOffset(startOffsetMillis)), the offset a delay.
package z;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.DurationBasedAnimationSpec;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.RepeatMode;

public final class l0_2 {
    public final InfiniteRepeatableSpec<Object> a;

    @SuppressWarnings("unchecked")
    public l0_2(DurationBasedAnimationSpec<Object> animation, RepeatMode repeatMode, int startOffsetMillis) {
        // StartOffset is an inline class over a Long (a delay of n ms is -n); the only public
        // factory taking it has a mangled name Java cannot write, so it is called by reflection.
        try {
            this.a = (InfiniteRepeatableSpec<Object>) AnimationSpecKt.class
                    .getMethod("infiniteRepeatable-9IiC70o", DurationBasedAnimationSpec.class, RepeatMode.class, long.class)
                    .invoke(null, animation, repeatMode, -(long) startOffsetMillis);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
