// Hidden name for Compose foundation's Modifier.background(color, shape) (BackgroundKt): a(modifier, color, shape).
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import c1.g_2

class c_2 private constructor() {
    companion object {
        /** The modifier followed by a background of [color] clipped to [shape]. */
        @JvmStatic
        fun a(modifier: Modifier, color: Color, shape: Shape): g_2 =
            g_2.a_2.of(modifier.background(color, shape))
    }
}
