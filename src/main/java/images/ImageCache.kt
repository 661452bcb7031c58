package images

import android.graphics.Bitmap
import app.image.PageBitmapRenderer

/**
 * The page images already drawn for downloaded issues, read from the page image folder
 * (its image key).
 */
object ImageCache {

    /**
     * The image layers of page [page] under [imageKey], in name order; null when the page has none.
     * A layer that cannot be decoded is null.
     */
    @JvmStatic
    fun getPageBitmaps(imageKey: String, page: Int): Array<Bitmap?>? =
        PageBitmapRenderer.renderPageBitmaps(imageKey, page)?.toTypedArray()
}
