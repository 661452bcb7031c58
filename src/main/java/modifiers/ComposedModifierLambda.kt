package modifiers

import androidx.compose.foundation.c_2
import c1.g_2
import colors.ThemeColors
import app.render.t3_2
import kotlin.jvm.internal.Lambda
import q0.k_2

/** Composed modifier body built from the theme color of the current composer. */
object ComposedModifierLambda : Lambda<g_2>(3), Function3<g_2, k_2, Int, g_2> {
    /**
     * The background color is looked up from ThemeColors with this composer on every call, not
     * kept between calls.
     */
    override fun invoke(receiver: g_2, composer: k_2, changed: Int): g_2 {
        composer.e(-2141705660)
        val modifier: g_2 = c_2.a(receiver,
                ThemeColors.background(composer),
                t3_2.a)
        composer.E()
        return modifier
    }
}
