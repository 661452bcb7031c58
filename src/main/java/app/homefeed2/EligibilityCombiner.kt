/*
 * Yields true only when the Boolean flag and the eligible field of the TrialEligibilityResponse
 * are both true; other argument types fail the casts.
 */
package app.homefeed2

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse

object EligibilityCombiner : Function2<Any?, Any?, Any?> {
    override fun invoke(isGoogleEligible: Any?, isEligible: Any?): Boolean {
        val e1 = isGoogleEligible as Boolean
        val trialEligibilityResponse = isEligible as TrialEligibilityResponse
        return (e1 && trialEligibilityResponse.eligible)
    }
}
