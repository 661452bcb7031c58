package app.render

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.os.Build

/**
 * Canvas clipping that works on every Android version.
 */
object CanvasCompat {

    /**
     * Limits drawing to the area outside [path]: clipOutPath from API 26, where XOR and
     * DIFFERENCE clips are rejected, and a DIFFERENCE clip before.
     */
    @JvmStatic
    fun clipPath(canvas: Canvas, path: Path): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        }
}
