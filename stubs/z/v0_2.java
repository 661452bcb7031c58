// Hidden name for Compose's RepeatMode (androidx.compose.animation.core.RepeatMode, an enum Java cannot extend): its two values.
package z;

import androidx.compose.animation.core.RepeatMode;

public final class v0_2 {
    public static final RepeatMode Restart = RepeatMode.Restart;
    public static final RepeatMode Reverse = RepeatMode.Reverse;

    private v0_2() {
    }
}
