package app.publications.ui

import android.graphics.Bitmap
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell

/**
 * Shows a loaded image in an interest cell, unless the cell has been bound to another interest
 * (its tag changed) while the image was loading.
 */
class BitmapCallback(
    private val cell: SearchResultsInterestCell,
    private val tag: Int,
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        if (cell.tag == tag) {
            cell.setBitmap(bitmap)
        }
    }
}
