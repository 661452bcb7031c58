/*
 * Turns a trial eligibility response into a call to s_2.r. That call takes four sources for the
 * owner's service: purchase offers, the response itself, the promo-code application using the
 * response's code and the subscription status stream. It also receives a CompactImageViewHolder.
 */
package app.callbacks3

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import app.catalog.loaders.SubscriptionStatusApi
import app.home.HomeFragment
import jt.s_2
import l0.CompactImageViewHolder
import functional.i_2

class TrialOfferMapper(
    val owner: HomeFragment,
    val service: Service
) : i_2<Any, Any> {

    override fun apply(value: Any): Any {
        // The incoming value must be a TrialEligibilityResponse; any other type throws
        // ClassCastException.
        val response = value as TrialEligibilityResponse

        return s_2.r(
            owner.offersRepository.getPurchaseOffers(service, true, true, owner.offersRepository.offersFilter),
            s_2.i(response),
            owner.promoCodeRepository.applyPromoCode(service, response.promoCode),
            SubscriptionStatusApi.statusStream(service),
            CompactImageViewHolder()
        )
    }
}
