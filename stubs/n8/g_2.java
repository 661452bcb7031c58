// Stands for Compose's animation specs (androidx.compose.animation.core.AnimationSpecKt):
// e = tween with Kotlin default arguments (defaults: bit 0 duration, bit 1 delay, bit 2 easing).
package n8;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

public final class g_2 {
    private g_2() {
    }

    public static <T> TweenSpec<T> e(int durationMillis, Easing easing, int defaults) {
        int duration = (defaults & 1) != 0 ? 300 : durationMillis;
        Easing curve = (defaults & 4) != 0 ? EasingKt.getFastOutSlowInEasing() : easing;
        return AnimationSpecKt.tween(duration, 0, curve);
    }
}
