/*
 * Gives cover thumbnails a different scaling. When the publications config asks to fit covers to
 * height, each bitmap is scaled so its height matches pageWidth, rather than using PageCache's
 * width-based scaling. The result is then passed to roundCorners.
 */
package app.pagerender

import android.graphics.Bitmap
import app.core.CatalogItem
import app.di4.PressReaderApp
import lt.a_2

class CoverPageCache(newspaper: CatalogItem, subscription: a_2, baseUrl: String, thumbnailSize: Int, pageWidth: Int, freeEnabled: Boolean, autoDownloadEnabled: Boolean): PageCache(
    newspaper,
    subscription,
    baseUrl,
    thumbnailSize,
    pageWidth,
    freeEnabled,
    autoDownloadEnabled
) {

    /**
     * Read once when the instance is created, so later config changes do not affect it.
     */
    private val scaleToFit = PressReaderApp.getInstance().appConfiguration.publicationsConfig.fitCoverToHeight

    override fun transformBitmap(bitmap: Bitmap): Bitmap {
        return if (scaleToFit) {
            // fit to the cell height, but keep at least 70% of the thumbnail width
            val scale = pageWidth / bitmap.height.toFloat()
            var newWidth = (bitmap.width * scale).toInt()
            var newHeight = pageWidth

            val minWidth = (thumbnailSize * 0.7).toInt()

            if (newWidth < minWidth) {
                // Example: pageWidth 200, thumbnailSize 100, 200×1000 bitmap gives scale 0.2 and
                // width 40 < 70, so height becomes 200 × 70 / 40 = 350 and width 70; roundCorners
                // then crops back to 200 rows.
                newHeight = (pageWidth.toFloat() * minWidth / newWidth).toInt()
                newWidth = minWidth
            }

            roundCorners(Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false))
        }
        else {
            super.transformBitmap(bitmap)
        }
    }
}
