/*
 * Subclass of n8.c_2 that passes each bitmap from its Transition-taking override straight to the
 * BitmapCallback, ignoring the transition. The size only goes to the superclass constructor, and
 * the drawable override does nothing.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.publications.ui.BitmapCallback
import com.bumptech.glide.request.transition.Transition

class BitmapCallbackTarget(size: Int, onBitmapReady: BitmapCallback) :
    n8.c_2<Bitmap>(size) {

    private val onBitmapReady: (Bitmap) -> Unit = onBitmapReady

    override fun n(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onBitmapReady(resource)
    }

    override fun m(drawable: Drawable?) {
    }
}
