package app.catalog.loaders

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.RestRequest

/**
 * Catalog calls made on the services of [serviceManager]: here, the trial eligibility check
 * (subscriptions/trial/eligibility). An answer that can't be read counts as not eligible.
 */
class CatalogLoader(val serviceManager: ServiceManager) : TrialEligibilityService {

    override fun checkEligibility(service: Service): jt.s_2<TrialEligibilityResponse> =
        wt.r_2(
            RestRequest(service, "subscriptions/trial/eligibility").get(),
            TrialEligibilityMapper(service)
        )
}
