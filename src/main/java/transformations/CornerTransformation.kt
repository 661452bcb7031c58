package transformations

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Rounds the image's corners with a radius of 4dp. */
class CornerTransformation : BitmapTransformation() {

    private val radius: Int = (RADIUS_DP * Resources.getSystem().displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun equals(other: Any?): Boolean = other is CornerTransformation && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    private companion object {
        const val RADIUS_DP = 4
        const val ID = "transformations.CornerTransformation"
        val ID_BYTES: ByteArray = ID.toByteArray(Charsets.UTF_8)
    }
}
