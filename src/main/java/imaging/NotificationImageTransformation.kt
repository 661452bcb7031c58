package imaging

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Fits a push picture to the expanded notification's picture area: the image is scaled to cover the
 * requested size and the overflow is cut off evenly on both sides.
 */
class NotificationImageTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
            TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean = other is NotificationImageTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "imaging.NotificationImageTransformation"
        val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
