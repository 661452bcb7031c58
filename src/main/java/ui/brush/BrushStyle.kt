/*
 * A concrete brush with a non-null shader, where a NaN alpha means unset when merging.
 */
package ui.brush

import androidx.compose.ui.graphics.ShaderBrush
import app.render.j1_2

data class BrushStyle(
    val value: ShaderBrush,
    override val alpha: Float,
) : Brush {

    override val intrinsicSize: Long get() = j1_2.g
    override val brush: ShaderBrush? get() = value
}
