package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import app.library3.Issue
import ep.odyssey.PdfDocument
import images.ImageCache
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile
import xz.Logger

/**
 * Page images of an issue at a given height, for thumbnails: the page's size at that height, and
 * the page drawn from its PDF or from the page images already on the device, kept in a cache file.
 */
object PageImageLoader {

    /** How [loadPageBitmap] draws a page. */
    class Params {
        /** The bitmap is exactly the height asked for, the width following the page's proportions. */
        @JvmField
        var heightBound = false

        /** Draw from [pdfDocument] instead of the page images. */
        @JvmField
        var pdfMode = false

        @JvmField
        var pdfDocument: app.layout.rules.odyssey.PdfDocument? = null

        /** Options for decoding images; inPreferredConfig chooses the bitmap's config. */
        @JvmField
        var bitmapOptions = BitmapFactory.Options()
    }

    /**
     * The size of page [pageIndex] of [issue] scaled to [height] pixels, in outWidth and outHeight:
     * taken from the page's rect in the issue's layout, else from the first page image on the
     * device, else from the issue's page size. An unknown page comes out square.
     */
    @JvmStatic
    fun decodeBounds(issue: Issue?, pageIndex: Int, height: Int): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        var width = 0
        var pageHeight = 0
        val rect = issue?.layout?.getPage(pageIndex)?.rect
        if (rect != null && rect.width > 0 && rect.height > 0) {
            width = rect.width
            pageHeight = rect.height
        } else if (issue != null) {
            val files = File(issue.getImageKey(), pageIndex.toString()).listFiles()?.filter { it.isFile }?.sorted()
            val first = files?.firstOrNull()
            if (first != null) {
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                BitmapFactory.decodeFile(first.path, bounds)
                width = bounds.outWidth
                pageHeight = bounds.outHeight
            }
            if (width <= 0 || pageHeight <= 0) {
                width = issue.getWidth()
                pageHeight = issue.getHeight()
            }
        }
        options.outHeight = height
        options.outWidth = if (width > 0 && pageHeight > 0) (width.toLong() * height / pageHeight).toInt() else height
        return options
    }

    /**
     * Draws page [pageIndex] of [issue] [height] pixels high (scaled down by 2^[sampleShift]) and
     * writes it to [cacheFile] as JPEG when one is given. The page comes from
     * [Params.pdfDocument] in PDF mode, else from the page images on the device, else from the
     * issue's PDF file; the issue's open archive [zipFile] holds no page images and is not read.
     * Null when the page has no source yet.
     */
    @JvmStatic
    fun loadPageBitmap(
        cacheFile: File?,
        issue: Issue,
        pageIndex: Int,
        zipFile: ZipFile?,
        sampleShift: Int,
        height: Int,
        params: Params
    ): Bitmap? {
        val target = (height shr sampleShift.coerceIn(0, 8)).coerceAtLeast(1)
        val config = params.bitmapOptions.inPreferredConfig ?: Bitmap.Config.RGB_565
        var bitmap: Bitmap? = null
        val pdf = params.pdfDocument?.document
        if (params.pdfMode && pdf != null) {
            bitmap = renderPdf(pdf, issue, pageIndex, target, config)
        } else {
            val layers = ImageCache.getPageBitmaps(issue.getImageKey(), pageIndex)
            val source = layers?.firstOrNull { it != null }
            if (source != null) {
                val scaled = scale(source, target, config)
                layers.forEach { if (it != null && it !== scaled) it.recycle() }
                bitmap = scaled
            } else if (issue.hasPdf() && PdfDocument.isPDFSupported()) {
                try {
                    PdfDocument(issue.getArchiveFile()).use { bitmap = renderPdf(it, issue, pageIndex, target, config) }
                } catch (e: Throwable) {
                    Logger.log(e)
                }
            }
        }
        val result = bitmap ?: return null
        if (cacheFile != null) {
            try {
                cacheFile.parentFile?.mkdirs()
                FileOutputStream(cacheFile).use { result.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            } catch (e: Throwable) {
                Logger.log(e)
                cacheFile.delete()
            }
        }
        return result
    }

    private fun renderPdf(pdf: PdfDocument, issue: Issue, pageIndex: Int, height: Int, config: Bitmap.Config): Bitmap? {
        val pageWidth = pdf.getWidth(pageIndex)
        val pageHeight = pdf.getHeight(pageIndex)
        if (pageWidth <= 0f || pageHeight <= 0f) return null
        val scale = height / pageHeight
        val width = (pageWidth * scale).toInt().coerceAtLeast(1)
        val rendered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (!pdf.renderPageToBitmapWithBackground(rendered, pageIndex, scale, scale, issue.pageColor)) {
            rendered.recycle()
            return null
        }
        if (config == Bitmap.Config.ARGB_8888) return rendered
        return scale(rendered, height, config).also { if (it !== rendered) rendered.recycle() }
    }

    /** [source] scaled to [height] pixels high in [config], over white. */
    private fun scale(source: Bitmap, height: Int, config: Bitmap.Config): Bitmap {
        if (source.height == height && source.config == config) return source
        val factor = height.toFloat() / source.height
        val width = (source.width * factor).toInt().coerceAtLeast(1)
        val out = Bitmap.createBitmap(width, height, config)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        val matrix = Matrix()
        matrix.setScale(factor, factor)
        canvas.drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }
}
