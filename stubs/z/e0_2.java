// Hidden name for Compose's easing curves (androidx.compose.animation.core.EasingKt): a = FastOutSlowInEasing,
// b = LinearOutSlowInEasing, c = FastOutLinearInEasing, d = LinearEasing (in the order Easing.kt declares them).
package z;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;

public final class e0_2 {
    public static final Easing a = EasingKt.getFastOutSlowInEasing();
    public static final Easing b = EasingKt.getLinearOutSlowInEasing();
    public static final Easing c = EasingKt.getFastOutLinearInEasing();
    public static final Easing d = EasingKt.getLinearEasing();

    private e0_2() {
    }
}
