package app.render

import android.graphics.Canvas
import android.graphics.Path
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Canvas calls that exist from Android 8.0 (API 26) on.
 */
@RequiresApi(Build.VERSION_CODES.O)
object CanvasApi26 {

    /** Limits drawing to the area outside [path]. */
    @JvmStatic
    fun clipOutPath(canvas: Canvas, path: Path): Boolean = canvas.clipOutPath(path)
}
