/*
 * Loads an issue's cover thumbnail through the given activity, sized from the given width with
 * crop off; ViewImageTarget then posts the bitmap to the view model's coverImage.
 */
package app.checkout

import android.app.Activity
import app.image.IssueThumbnailParams
import app.image.SizeUtil
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

class IssueCoverLoader(
    private val newspaperInfo: NewspaperInfo,
    private val viewModel: PaymentViewModel
) : Function2<Activity, Int, Unit> {
    override fun invoke(glideRequest: Activity, width: Int) {
        IssueThumbnailParams(newspaperInfo).apply {
            size = SizeUtil.fromWidth(width)
            crop = false
        }.loadThumbnailFromActivity(glideRequest).into(ViewImageTarget(viewModel))
    }
}
