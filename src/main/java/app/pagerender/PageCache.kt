/*
 * Shapes each bitmap given to transformBitmap for a publication cell, extending
 * AutoDownloadHandler. transformBitmap scales the image to thumbnailSize wide, with pageWidth as
 * the least height, then hands it to roundCorners. roundCorners crops to pageWidth rows and masks
 * the corners with the cell's corner radius. Subclasses may replace transformBitmap but reuse
 * roundCorners, so pageWidth acts as the cell height throughout.
 */
package app.pagerender

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import app.autodownload.AutoDownloadHandler
import app.core.CatalogItem
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import lt.a_2

open class PageCache(newspaper: CatalogItem, subscription: a_2, baseUrl: String, thumbnailSize: Int, pageWidth: Int,  freeEnabled: Boolean = false, autoDownloadEnabled: Boolean = false, showServiceName: Boolean = false, mode: NewspaperFilter.Mode = NewspaperFilter.Mode.All): AutoDownloadHandler(newspaper, subscription, baseUrl, thumbnailSize, pageWidth, freeEnabled, autoDownloadEnabled, showServiceName, mode) {

    /**
     * The form the thumbnails use: each bit of [defaults] set leaves that parameter at its default
     * (32 freeEnabled, 64 autoDownloadEnabled, 128 showServiceName, 256 mode); a null mode is All.
     */
    constructor(newspaper: CatalogItem, subscription: a_2, baseUrl: String, thumbnailSize: Int, pageWidth: Int, freeEnabled: Boolean, autoDownloadEnabled: Boolean, showServiceName: Boolean, mode: NewspaperFilter.Mode?, defaults: Int) : this(
        newspaper, subscription, baseUrl, thumbnailSize, pageWidth,
        freeEnabled && defaults and 32 == 0,
        autoDownloadEnabled && defaults and 64 == 0,
        showServiceName && defaults and 128 == 0,
        if (mode == null || defaults and 256 != 0) NewspaperFilter.Mode.All else mode
    )

    /**
     * Loaded from app resources once per instance; getDimension returns pixels, used for both
     * corner radii.
     */
    private val cornerRadius: Float =
        PressReaderApp.getInstance().appContext.resources.getDimension(R.dimen.publications_cell_corner_radius)

    override fun transformBitmap(bitmap: Bitmap): Bitmap {
        // Example: thumbnailSize 100, pageWidth 150, 200×240 bitmap gives scale 0.5 and height
        // 120, raised to 150, so the image is stretched to 100×150; a 200×400 one gives 100×200,
        // cropped to 150 later.
        val scale = thumbnailSize / bitmap.width.toFloat()
        val newHeight = (bitmap.height * scale).toInt()
        val actualNewHeight = if (newHeight < pageWidth) pageWidth else newHeight
        return roundCorners(Bitmap.createScaledBitmap(bitmap, thumbnailSize, actualNewHeight, false))
    }

    /**
     * Keeps only the top rows, so any crop comes off the bottom; returns a new bitmap with
     * transparent rounded corners.
     */
    fun roundCorners(bitmap: Bitmap): Bitmap{

        // crop to the cell height before masking the corners
        val actualBitmapHeight = if (bitmap.height <= pageWidth) bitmap.height else pageWidth
        val bitmapCopy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, actualBitmapHeight)
        // ARGB_8888 gives the output the alpha channel that makes the corners transparent.
        val output = Bitmap.createBitmap(bitmapCopy.getWidth(), bitmapCopy.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmapCopy.getWidth(), bitmapCopy.getHeight())
        val rectF = RectF(rect)

        paint.setAntiAlias(true)
        // Clears the canvas to fully transparent, so only the rounded shape drawn next gets alpha.
        canvas.drawARGB(0, 0, 0, 0)

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

        // SRC_IN draws the bitmap only where the rounded rectangle already has alpha, so pixels
        // outside the corners stay transparent.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(bitmapCopy, rect, rect, paint)
        // Detaches the output bitmap from the canvas before it is returned.
        canvas.setBitmap(null)

        return output
    }
}
