package app.render

import android.graphics.Bitmap

/**
 * Something that shows a bitmap rendered off the main thread: a consumer hands the loaded bitmap
 * on to its [bitmapTarget].
 */
interface BitmapRenderer {

    /** Receives the rendered bitmap. */
    val bitmapTarget: BitmapTarget

    /** Takes the bitmap to show in place of the current one. */
    fun interface BitmapTarget {
        fun setBitmap(bitmap: Bitmap)
    }
}
