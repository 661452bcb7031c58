/*
 * A PageCache thumbnail that passes every constructor argument through unchanged and overrides
 * only the bitmap step.
 */
package app.autodownload

import android.graphics.Bitmap

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import core.CatalogItem
import app.pagerender.PageCache

class SimpleThumbnail(total: CatalogItem, subscription: lt.a_2, baseUrl: String, width: Int, height: Int, selection: Boolean, editMode: Boolean, sampleFilter: Boolean, filter: NewspaperFilter.Mode?, flag: Int) : PageCache(total, subscription, baseUrl, width, height, selection, editMode, sampleFilter, filter, flag) {

    override fun transformBitmap(bitmap: Bitmap): Bitmap {
        // The whole bitmap, from (0, 0) at full width and height, is taken uncropped before
        // addWatermarkIfNecessary decides on the watermark.
        val source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
        return addWatermarkIfNecessary(source)
    }
}
