/*
 * Builds a page-cache cell for publication thumbnails and passes every constructor argument
 * unchanged to PageCache. Its one change is to clear the app-wide newspaper filter settings'
 * changed flag each time a bitmap is transformed.
 */
package app.publications.browse

import android.graphics.Bitmap
import app.core.CatalogItem
import app.di4.PressReaderApp
import app.pagerender.PageCache
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class PublicationThumbnailCell(
    catalogItem: CatalogItem,
    compositeDisposable: lt.a_2,
    key: String,
    width: Int,
    height: Int,
    force: Boolean,
    preferCache: Boolean,
    shouldRequestNow: Boolean,
    filter: NewspaperFilter.Mode?,
    size: Int
) : PageCache(
    catalogItem,
    compositeDisposable,
    key,
    width,
    height,
    force,
    preferCache,
    shouldRequestNow,
    filter,
    size
) {

    override fun transformBitmap(bitmap: Bitmap): Bitmap {
        val transformed = super.transformBitmap(bitmap)
        // Runs after the superclass transform, so the flag is cleared only once that transform has
        // returned.
        PressReaderApp.getInstance().newspaperFilterSettings.setChanged(false)
        return transformed
    }
}
