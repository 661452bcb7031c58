package colors

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Colours for tint filters laid over thumbnails. */
object ColorFilterHelper {

    /**
     * [color] blended halfway towards white, opaque: multiplied over an image it tints the image
     * without hiding it.
     */
    @JvmStatic
    fun filterColor(color: Int): Int =
        ColorUtils.setAlphaComponent(ColorUtils.blendARGB(color, Color.WHITE, 0.5f), 0xFF)
}
