/*
 * After the order image is measured, positions it and the preview frame in the tablet header, then
 * updates the logo loader.
 */
package app.order

import android.view.ViewGroup
import app.databinding.OrderBinding
import app.util.DeviceUtils
import com.evsanor.pressreader.android.ui.OrderFragment
import com.evsanor.pressreader.android.view.OrderImageView
import kotlin.math.max

class OrderImageLayoutListener(
    private val fragment: OrderFragment,
    private val binding: OrderBinding
) : OrderImageView.OnMeasureListener {

    override fun onMeasured(orderImageView: OrderImageView) {
        if (fragment.isTablet && binding.header != null) {
            val currentImageHeight = orderImageView.measuredHeight
            val maxAvailableImageHeight = (binding.header.measuredHeight
                - DeviceUtils.dpToPx(40))
            var defaultImageHeight = 0
            if (fragment.firstLaunch) {
                // Half the gap between the usable header height and the image height; e.g. a 640px
                // header minus 40dp (say 80px) and a 400px image give an 80px margin, while a
                // taller image clamps to 0.
                val prefImageHeight = (maxAvailableImageHeight - currentImageHeight) / 2.0F
                defaultImageHeight = max(0f, prefImageHeight).toInt()
            }
            (orderImageView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = defaultImageHeight
            (binding.previewFrame.layoutParams as ViewGroup.MarginLayoutParams).topMargin = defaultImageHeight
            // Both views get the same margin, which stays 0 after first launch, and requestLayout
            // applies the changed params.
            orderImageView.requestLayout()
        }

        binding.logoLoader?.apply {
            setLogoProgressVisibility(4)
            // The logo shows only when the order image reports a subscription, and its progress
            // indicator gets 4 either way.
            setLogoVisibility(if (!(binding.orderImage.hasSubscription())) 4 else 0)
        }
    }
}
