package app.image

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.RequestBuilder

/**
 * What an issue image request asks for: the image [width] in pixels (0 for the server's default;
 * [size] is the same value), whether it is cropped or rounded, and whether a loaded bitmap is
 * kept in memory ([useCache]). Copies made with [clone] ask for the same image.
 */
abstract class Issue : Cloneable {

    var width: Int = 0

    var size: Int
        get() = width
        set(value) {
            width = value
        }

    var crop: Boolean = true

    var rounded: Boolean = true

    var useCache: Boolean = false

    /** The Glide request that loads this image for [imageView]. */
    abstract fun loadInto(imageView: View): RequestBuilder<Bitmap>

    public override fun clone(): Any = super.clone()
}
