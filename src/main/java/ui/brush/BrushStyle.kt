package ui.brush

import ce.m_2
import app.render.j1_2
import app.render.w3_2

/**
 * When merged in as the other brush, a NaN alpha keeps the receiver's alpha.
 */
data class BrushStyle(
    val value: w3_2,
    override val alpha: Float,
) : Brush {

    override val intrinsicSize: Long get() = j1_2.g
    override val brush: m_2? get() = value
}
