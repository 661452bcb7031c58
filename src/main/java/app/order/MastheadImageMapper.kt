/*
 * Attaches the masthead metadata to the issue, then requests an image sized to the screen width
 * from the white or colour image id, per the whiteMasthead flag.
 */
package app.order

import app.catalog3.ImageMetadata
import com.evsanor.pressreader.android.core.catalog.Issue

class MastheadImageMapper(
    private val catalogItem: Issue,
    private val whiteMasthead: Boolean,
    private val screenWidth: Int
) : Function1<ImageMetadata, Any?> {

    override fun invoke(mastheadInfo: ImageMetadata): Any? {
        catalogItem.metadata = mastheadInfo
        val imageId = if (whiteMasthead) mastheadInfo.whiteImageId else mastheadInfo.colorImageId
        return ImageMetadata.ImageFactory.createImageSingle(screenWidth, imageId)
    }
}
