package app.imageview

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Where an image load delivers its drawables: the placeholder when it starts, the error drawable
 * when it fails and the image when it is ready.
 */
interface AdBlockViewHolder {
    fun getView(): View?

    fun onLoadStarted(placeholder: Drawable?)

    fun onLoadFailed(placeholder: Drawable?)

    fun onResourceReady(resource: Drawable?)
}
