/*
 * Glide target that publishes each loaded bitmap to the view model's coverImage with postValue
 * instead of drawing it into a view.
 */
package app.checkout

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ViewImageTarget(private val viewModel: PaymentViewModel) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        viewModel.coverImage.postValue(resource)
    }

    /**
     * Clearing the request leaves the last bitmap in coverImage.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        //no-op
    }
}
