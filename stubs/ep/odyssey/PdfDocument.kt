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
 * An open PDF file, or an issue's archive (a zip), whose PDF is its first .pdf entry: an archive
 * without one has no pages. Page numbers are the (1-based); a file that holds a single
 * page serves that page whatever number it is asked for.
 */
class PdfDocument(file: File) : Closeable {
    private val source: File? = pdfOf(file)
    private val descriptor: ParcelFileDescriptor? =
        source?.let { ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_ONLY) }
    private val rendererOrNull: PdfRenderer? = descriptor?.let { PdfRenderer(it) }
    private val renderer: PdfRenderer get() = rendererOrNull!!
    private val pageCount: Int get() = rendererOrNull?.pageCount ?: 0

    private fun index(page: Int): Int {
        val count = pageCount
        return if (count <= 1) 0 else (page - 1).coerceIn(0, count - 1)
    }

    /** The page's width in points, or 0 when the document has no pages. */
    @Synchronized
    fun getWidth(page: Int): Float {
        if (pageCount == 0) {
            return 0f
        }
        return renderer.openPage(index(page)).use { it.width.toFloat() }
    }

    /** The page's height in points, or 0 when the document has no pages. */
    @Synchronized
    fun getHeight(page: Int): Float {
        if (pageCount == 0) {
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
        if (pageCount == 0) {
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
        if (isReleased || pageCount == 0 || width <= 0 || height <= 0) {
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
        rendererOrNull?.close()
        descriptor?.close()
        if (source != null && source.name.startsWith("archive-pdf")) {
            source.delete()
        }
    }

    companion object {
        /** [file] itself, or for a zip archive its first .pdf entry (copied to a temporary file), or null when it has none. */
        private fun pdfOf(file: File): File? {
            val zip = file.inputStream().use { input -> ByteArray(4).also { input.read(it) } }.contentEquals(byteArrayOf(0x50, 0x4B, 0x03, 0x04))
            if (!zip) {
                return file
            }
            java.util.zip.ZipFile(file).use { archive ->
                val entry = archive.entries().asSequence().firstOrNull { it.name.endsWith(".pdf", ignoreCase = true) } ?: return null
                val copy = File.createTempFile("archive-pdf", ".pdf")
                archive.getInputStream(entry).use { input -> copy.outputStream().use { input.copyTo(it) } }
                return copy
            }
        }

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
