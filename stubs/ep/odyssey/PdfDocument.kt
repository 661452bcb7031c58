// Stands for the PDF engine's document (ep.odyssey.PdfDocument), rendered here with Android's own android.graphics.pdf.PdfRenderer.
package ep.odyssey

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.Closeable
import java.io.File

/**
 * An open PDF file. Page numbers are the (1-based); a file that holds a single page
 * serves that page whatever number it is asked for.
 */
class PdfDocument(file: File) : Closeable {
    private val descriptor: ParcelFileDescriptor =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    private val renderer: PdfRenderer = PdfRenderer(descriptor)

    private fun index(page: Int): Int {
        val count = renderer.pageCount
        return if (count <= 1) 0 else (page - 1).coerceIn(0, count - 1)
    }

    /** The page's width in points, or 0 when the document has no pages. */
    @Synchronized
    fun getWidth(page: Int): Float {
        if (renderer.pageCount == 0) {
            return 0f
        }
        return renderer.openPage(index(page)).use { it.width.toFloat() }
    }

    /** The page's height in points, or 0 when the document has no pages. */
    @Synchronized
    fun getHeight(page: Int): Float {
        if (renderer.pageCount == 0) {
            return 0f
        }
        return renderer.openPage(index(page)).use { it.height.toFloat() }
    }

    /**
     * Draws the page into [bitmap], scaled by [scaleX] and [scaleY] from points to pixels, over
     * [backgroundColor]. Returns false when the page could not be drawn.
     */
    @Synchronized
    fun renderPageToBitmapWithBackground(bitmap: Bitmap, page: Int, scaleX: Float, scaleY: Float, backgroundColor: Int): Boolean {
        if (renderer.pageCount == 0) {
            return false
        }
        return try {
            Canvas(bitmap).drawColor(backgroundColor)
            renderer.openPage(index(page)).use { pdfPage ->
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY)
                pdfPage.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
            true
        } catch (e: RuntimeException) {
            false
        }
    }

    /**
     * Draws the part of the page starting at ([left], [top]) in scaled pixels, [width] x [height],
     * into [bitmap] over [backgroundColor]; the page is scaled by [scaleX] and [scaleY] from points.
     * Returns false when the part could not be drawn.
     */
    @Synchronized
    fun renderPageSliceToBitmapWithBackground(
        bitmap: Bitmap, page: Int, left: Int, top: Int, width: Int, height: Int,
        scaleX: Float, scaleY: Float, backgroundColor: Int
    ): Boolean {
        if (isReleased || renderer.pageCount == 0 || width <= 0 || height <= 0) {
            return false
        }
        return try {
            Canvas(bitmap).drawColor(backgroundColor)
            renderer.openPage(index(page)).use { pdfPage ->
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY)
                matrix.postTranslate(-left.toFloat(), -top.toFloat())
                val clip = android.graphics.Rect(0, 0, minOf(width, bitmap.width), minOf(height, bitmap.height))
                pdfPage.render(bitmap, clip, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
            true
        } catch (e: RuntimeException) {
            false
        }
    }

    /** Whether the document has been closed. */
    @Volatile
    var isReleased: Boolean = false
        private set

    /** Same as [close]. */
    fun release() = close()

    @Synchronized
    override fun close() {
        if (isReleased) {
            return
        }
        isReleased = true
        renderer.close()
        descriptor.close()
    }

    companion object {
        /** Whether this device can render PDF pages. */
        @JvmStatic
        fun isPDFSupported(): Boolean = try {
            Class.forName("android.graphics.pdf.PdfRenderer")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
