/*
 * Glide target for the confirmation screen's cover: when a bitmap arrives, it is drawn into
 * ivOrder and the card around it gets a 20dp shadow.
 */
package app.checkout

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import databinding.PremiumConfirmationBinding
import util.DeviceUtils

class CardImageTarget(
    private val binding: PremiumConfirmationBinding
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // MATRIX draws the bitmap through the view's image matrix instead of fitting it to the
        // view bounds.
        binding.ivOrder.scaleType = ImageView.ScaleType.MATRIX

        binding.ivOrder.setImageBitmap(resource)

        // Elevation and maximum elevation both use the same 20dp value, so the current elevation
        // never exceeds the maximum.
        val elevation = DeviceUtils.dpToPx(20).toFloat()
        with(binding.cvImageContainer) {
            cardElevation = elevation
            maxCardElevation = DeviceUtils.dpToPx(20).toFloat()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        //no-op
    }
}
