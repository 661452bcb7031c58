package app.details

import android.graphics.Point
import android.view.Display

/** Window size helpers. */
object WindowUtil {

    /** The full size of [display] in pixels, system bars included. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getRealSize(display: Display): Point = Point().also { display.getRealSize(it) }
}
