// Compose's Color and Size values (androidx.compose.ui.graphics.Color, androidx.compose.ui.geometry.Size.Unspecified) under a hidden name: g = Size.Unspecified packed, b = Color.copy(alpha)
package app.render

import androidx.compose.ui.graphics.Color

object j1_2 {
    /**
     * Size.Unspecified as its packed Long (width and height NaN, each as its raw float bits), what
     * a brush without an intrinsic size reports.
     */
    @JvmField
    val g: Long = (Float.NaN.toRawBits().toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xFFFFFFFFL)

    /** The color with its alpha replaced. */
    @JvmStatic
    fun b(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
