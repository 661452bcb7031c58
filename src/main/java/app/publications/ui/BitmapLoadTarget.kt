/*
 * Hands each loaded bitmap straight to the constructor's callback; the callback is the only
 * consumer of the result.
 */
package app.publications.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import app.styles.ImageTarget

internal class BitmapLoadTarget(
    size: Int,
    private val callback: (Bitmap) -> Unit
) : ImageTarget<Bitmap>(size) {

    /**
     * A clear does nothing here, so whatever bitmap the callback already received is left as it
     * is.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback(resource)
    }
}
