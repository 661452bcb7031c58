package imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Fits a cover into a wide box: the cover is scaled to fill the box and cropped from the top
 * down, so the masthead stays in view.
 */
class CoverTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (toTransform.width == outWidth && toTransform.height == outHeight) {
            return toTransform
        }
        val scale = maxOf(
            outWidth.toFloat() / toTransform.width,
            outHeight.toFloat() / toTransform.height
        )
        // Centred horizontally, aligned to the top vertically.
        val dx = (outWidth - toTransform.width * scale) / 2f
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, 0f)

        val config = toTransform.config ?: Bitmap.Config.ARGB_8888
        val result = pool.get(outWidth, outHeight, config)
        result.setHasAlpha(toTransform.hasAlpha())
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        return result
    }

    override fun equals(other: Any?): Boolean = other is CoverTransformation

    override fun hashCode(): Int = ID.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    private companion object {
        const val ID = "imaging.CoverTransformation"
        val ID_BYTES: ByteArray = ID.toByteArray(Charsets.UTF_8)
    }
}
