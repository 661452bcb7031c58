package app.publications.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.render.ImageTransition
import app.styles.ImageTarget

/**
 * Passes each loaded bitmap to the callback and does nothing when the load is cleared.
 */
internal class BitmapLoadTarget(
    size: Int,
    private val callback: (Bitmap) -> Unit
) : ImageTarget(size) {

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Any, transition: ImageTransition?) {
        // A resource that is not a Bitmap throws a ClassCastException here.
        callback(resource as Bitmap)
    }
}
