/*
 * Replaces any open trial popup with a new one, but only when the source equals
 * "premiumtrial-try", ignoring case. The response itself is not read.
 */
package app.details

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import app.callbacks3.TrialPopup

internal class TrialEligibilityLambda(
    private val source: String?,
    private val fragment: PublicationsHubFragment
) : Function1<TrialEligibilityResponse, Unit> {
    override fun invoke(responseResult: TrialEligibilityResponse) {
        if (!"premiumtrial-details".equals(source, ignoreCase = true) &&
            "premiumtrial-try".equals(source, ignoreCase = true)
        ) {
            // The old popup is dismissed and cleared first, so the fragment holds a single handle,
            // which then points at the new popup.
            fragment.subscriptionHandle?.let {
                it.dismiss()
                fragment.subscriptionHandle = null
            }
            TrialPopup(fragment.activity).apply {
                // fails if the view model has not been initialized yet
                fragment.viewModel
                show()
                fragment.subscriptionHandle = this
            }
        }
    }
}
