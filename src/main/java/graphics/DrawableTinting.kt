package graphics

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tinting of drawables that also works on the platform versions without Drawable.setTint.
 */
object DrawableTinting {
    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) {
        DrawableCompat.setTint(drawable, color)
    }
}
