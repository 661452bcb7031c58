/*
 * Builds a modifier that applies a placeholder color, dark or light depending on p_2.c(composer),
 * with its alpha taken from a remembered animated state. The transition object and the state are
 * each created only when composer.f() returns the k_2.a_2.a value, handed to composer.A, and
 * reused on later calls. The six composer.e calls are matched by six composer.E calls in nested
 * order.
 */
package modifiers

import a0.p_2
import androidx.compose.foundation.c_2
import c1.g_2
import app.render.j1_2
import app.render.t3_2
import kotlin.jvm.internal.Lambda
import palette.Palette
import q0.k_2
import q0.q0_2
import z.e0_2
import z.l0_2
import z.m0_2
import z.n0_2
import z.p0_2
import z.v0_2

/** Composed modifier whose color alpha animates between 1.0 and 0.5, reversing every 1000 ms. */
object InfiniteTransitionModifierLambda : Lambda<g_2>(3), Function3<g_2, k_2, Int, g_2> {
    override fun invoke(modifier: g_2, composer: k_2, changed: Int): g_2 {
        composer.e(-498728865)
        composer.e(1013651573)
        composer.e(-492369756)
        var transition = composer.f()
        val empty = k_2.a_2.a
        // On first use a new transition labelled "InfiniteTransition" is created and stored;
        // afterwards the stored object is returned and cast.
        if (transition == empty) {
            transition = m0_2("InfiniteTransition")
            composer.A(transition)
        }
        composer.E()
        val infiniteTransition = transition as m0_2
        infiniteTransition.a(composer, 8)
        composer.E()
        // The spec uses a 1000 ms duration with Reverse, so the alpha runs from 1.0 to 0.5 and
        // back again.
        val animationSpec = l0_2(n8.g_2.e(1000, e0_2.c, 2), v0_2.Reverse, 0)
        composer.e(-644770905)
        val initialValue: Float = 1.0f
        val targetValue: Float = 0.5f
        composer.e(-1062847727)
        composer.e(-492369756)
        var state = composer.f()
        if (state == empty) {
            state = infiniteTransition.a_2(initialValue, targetValue, animationSpec)
            composer.A(state)
        }
        composer.E()
        val alpha = state as m0_2.a_2<*, *>
        composer.u(n0_2(initialValue, alpha, targetValue, animationSpec))
        q0_2.a(alpha, p0_2(infiniteTransition, alpha), composer)
        composer.E()
        composer.E()

        val result = c_2.a(
                modifier,
                j1_2.b(
                        if (p_2.c(composer)) Palette.placeholderDark else Palette.placeholderLight,
                        (alpha.e.value as Number).toFloat()),
                t3_2.a)
        composer.E()
        return result
    }
}
