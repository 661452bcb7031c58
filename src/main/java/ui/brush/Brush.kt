/*
 * A brush is either Unspecified or a concrete BrushStyle that carries a shader and an alpha, and
 * merge combines two brushes with the argument taking precedence.
 */
package ui.brush

import androidx.compose.ui.graphics.ShaderBrush
import app.render.j1_2

sealed interface Brush {

    val brush: ShaderBrush?

    val alpha: Float

    val intrinsicSize: Long

    fun resolveWith(
        fallback: () -> Brush
    ): Brush = when (this) {
        Unspecified -> fallback()
        else -> this
    }

    /**
     * When both are styles, the other's shader wins and a NaN alpha falls back to this alpha, so
     * BrushStyle(a, 0.5).merge(BrushStyle(b, NaN)) gives BrushStyle(b, 0.5). A style never gives
     * way to a non-style. Otherwise an Unspecified other resolves to this.
     */
    fun merge(other: Brush): Brush = when {
        other is BrushStyle && this is BrushStyle -> BrushStyle(
            other.value,
            other.alpha.let { if (it.isNaN()) this.alpha else it }
        )

        other !is BrushStyle && this is BrushStyle -> this

        else -> other.resolveWith { this }
    }

    object Unspecified : Brush {
        override val brush: ShaderBrush? get() = null

        override val alpha: Float get() = Float.NaN

        override val intrinsicSize: Long get() = j1_2.g
    }
}
