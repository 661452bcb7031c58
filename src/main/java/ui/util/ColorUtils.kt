/*
 * Colour helpers that scale and blend alpha, compute relative luminance and test lightness, plus
 * small null-tolerant collection and class-loading helpers.
 */
package ui.util

import app.ralraro.AnchorViewHolder
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import p3.d_2
import rb.b_2

/**
 * The existing alpha is scaled rather than replaced, and integer division truncates: alpha 128
 * with alpha 128 gives 16384/255 = 64.
 */
fun withAlpha(
    @ColorInt color: Int,
    @IntRange(from = 0, to = 255) alpha: Int
): Int = d_2.e(color, color.alpha * alpha / 255)

/**
 * A null or empty list returns false before the !! runs, so the !! only sees a non-empty list.
 */
fun List<AnchorViewHolder>?.contains(element: AnchorViewHolder): Boolean =
    this.isNotEmpty && this!!.contains(element)

fun resolveThemedColor(@ColorInt defaultColor: Int, view: View) =
    b_2.b(view.context, view.javaClass.canonicalName, defaultColor)

/**
 * Colour 0 is never light, and white has luminance 1.0, so it is light.
 */
fun isLight(color: Int) = color != 0 && color.luminance > 0.5

val Collection<*>?.isNotEmpty: Boolean get() = this != null && !this.isEmpty()

val Int.alpha: Int get() = Color.alpha(this)

// sRGB to CIE XYZ; the Y component is the relative luminance
val Int.luminance: Double
    get() {
        // A reusable array is fetched from d_2.a, and one is created and stored there when it
        // holds none.
        val tempArray = d_2.a
        var xyz: DoubleArray? = tempArray.get()
        if (xyz == null) {
            xyz = DoubleArray(3)
            tempArray.set(xyz)
        }
        if (xyz.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        val red = Color.red(this) / 255.0
        // Each channel is linearised: values below 0.04045 scale down linearly, and higher values
        // follow the 2.4 power curve, so 255 becomes 1.0.
        val linearRed = if (red < 0.04045) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
        val green = Color.green(this) / 255.0
        val linearGreen = if (green < 0.04045) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
        val blue = Color.blue(this) / 255.0
        val linearBlue = if (blue < 0.04045) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)
        xyz[0] = (linearRed * 0.4124 + linearGreen * 0.3576 + linearBlue * 0.1805) * 100.0
        xyz[1] = (linearRed * 0.2126 + linearGreen * 0.7152 + linearBlue * 0.0722) * 100.0
        xyz[2] = (linearRed * 0.0193 + linearGreen * 0.1192 + linearBlue * 0.9505) * 100.0
        // Y is scaled by 100 and then divided back, so the result lies in 0..1. White gives 0.2126
        // + 0.7152 + 0.0722 = 1.0.
        return xyz[1] / 100.0
    }

fun blendAlphaFactor(
    alphaFactor: Float,
    @ColorInt backgroundColor: Int,
    @ColorInt contentColor: Int
): Int {
    // A factor of 0.5 on content alpha 255 gives 127.5, which rounds to 128 before the colour is
    // combined with the background through d_2.c.
    val alpha = alphaFactor * contentColor.alpha
    val multipliedContent = d_2.e(contentColor, Math.round(alpha))
    return d_2.c(multipliedContent, backgroundColor)
}

@Suppress("SwallowedException")
fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? = try {
    // Passing false means the class is loaded without running its static initializer, and a
    // missing class yields null instead of an exception.
    Class.forName(fqName, false, this)
} catch (notFound: ClassNotFoundException) {
    null
}
