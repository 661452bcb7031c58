package pdf.image

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Cuts one article image out of its page of the issue PDF and hands Glide the PNG bytes. The
 * image rect is in the page layout's units; the result is width x height pixels, or the rect's
 * own size when no size is asked for.
 */
class PdfImageFetcher(
    val model: PdfImageLoaderModel,
    val width: Int,
    val height: Int,
) : DataFetcher<Any> {

    override fun getDataClass(): Class<Any> = InputStream::class.java as Class<Any>

    override fun cleanup() {
    }

    /** A started render always runs to completion. */
    override fun cancel() {
    }

    /** The bytes are produced on the device rather than fetched. */
    override fun getDataSource(): DataSource = DataSource.LOCAL

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Any>) {
        val image = model.image
        val rect = image.rect
        val page = image.issue?.issue
        if (rect == null || page == null || rect.width <= 0 || rect.height <= 0) {
            callback.onLoadFailed(IllegalStateException("Image ${image.articleId} has no place on a page"))
            return
        }
        val pageIndex = page.pageIndex
        val document = model.pdfDocumentController.getDocument(pageIndex)
        if (document == null) {
            callback.onLoadFailed(IllegalStateException("Page $pageIndex is not downloaded"))
            return
        }

        val pdfWidth = document.getWidth(pageIndex)
        val pdfHeight = document.getHeight(pageIndex)
        // Layout units to PDF points; a page without a layout size is taken as laid out in points.
        val layoutWidth = page.rect?.width?.takeIf { it > 0 }?.toFloat() ?: pdfWidth
        val layoutHeight = page.rect?.height?.takeIf { it > 0 }?.toFloat() ?: pdfHeight
        if (pdfWidth <= 0f || pdfHeight <= 0f || layoutWidth <= 0f || layoutHeight <= 0f) {
            callback.onLoadFailed(IllegalStateException("Page $pageIndex has no size"))
            return
        }
        val unitX = pdfWidth / layoutWidth
        val unitY = pdfHeight / layoutHeight

        val targetWidth = if (width > 0) width else rect.width
        val targetHeight = if (height > 0) height else rect.height
        // Pixels per point, so that the image rect comes out at the target size.
        val scaleX = targetWidth / (rect.width * unitX)
        val scaleY = targetHeight / (rect.height * unitY)

        val pageBitmap = Bitmap.createBitmap(
            maxOf(1, (pdfWidth * scaleX).toInt() + 1),
            maxOf(1, (pdfHeight * scaleY).toInt() + 1),
            Bitmap.Config.RGB_565,
        )
        // -1 is opaque white as an ARGB int.
        if (!document.renderPageToBitmapWithBackground(pageBitmap, pageIndex, scaleX, scaleY, -1)) {
            callback.onLoadFailed(RuntimeException("PDF Rendering failed"))
            return
        }
        val left = (rect.left * unitX * scaleX).toInt().coerceIn(0, pageBitmap.width - 1)
        val top = (rect.top * unitY * scaleY).toInt().coerceIn(0, pageBitmap.height - 1)
        val cropped = Bitmap.createBitmap(
            pageBitmap,
            left,
            top,
            minOf(targetWidth, pageBitmap.width - left),
            minOf(targetHeight, pageBitmap.height - top),
        )
        val bytes = ByteArrayOutputStream()
        cropped.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        callback.onDataReady(ByteArrayInputStream(bytes.toByteArray()))
    }
}
