/*
 * A PageCache thumbnail that hands every constructor argument through unchanged and overrides only
 * the bitmap step, taking the bitmap over its full area before the watermark step.
 */
package app.autodownload

import android.graphics.Bitmap

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import core.CatalogItem
import app.pagerender.PageCache

class CopyThumbnail(total: CatalogItem, subscription: lt.a_2, baseUrl: String, width: Int, height: Int, showSelection: Boolean, research: Boolean, sample: Boolean, filter: NewspaperFilter.Mode? = null, flags: Int = 0) : PageCache(total, subscription, baseUrl, width, height, showSelection, research, sample, filter, flags) {

    override fun transformBitmap(bitmap: Bitmap): Bitmap {
        // The region starts at (0, 0) and spans the full width and height, so nothing is cropped.
        // addWatermarkIfNecessary then gets the result.
        return bitmap
                .let { Bitmap.createBitmap(it, 0, 0, it.width, it.height) }
                .let { addWatermarkIfNecessary(it) }
    }
}
