package app.catalog.loaders

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service

/**
 * Asks a service whether its user may start a free trial, and with which promo code.
 */
interface TrialEligibilityService {
    fun checkEligibility(service: Service): jt.s_2<TrialEligibilityResponse>
}
