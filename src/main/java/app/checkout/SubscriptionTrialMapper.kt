/*
 * Builds a PremiumProductInfo from the user's subscription catalog and a trial-eligibility
 * response, and reports skus as bought only if the billing service's purchase lookup maps to true.
 */
package app.checkout

import app.billing.SkuMapper
import app.core.ProductCatalog
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import premium.PremiumProductInfo

class SubscriptionTrialMapper(private val dependencies: PremiumDependencies) : Function2<ProductCatalog, TrialEligibilityResponse, PremiumProductInfo> {
    override fun invoke(userSubscription: ProductCatalog, trial: TrialEligibilityResponse): PremiumProductInfo {
        val hasProduct = userSubscription.skus?.let {

            dependencies.billingService.loadPurchases(
                listOf(it)
            )
                .map(SkuMapper.INSTANCE)
                .blockingGet()
        }
        // Null skus, or a lookup that gives null or false, leave boughtProductId null.
        val boughtProductId = if (hasProduct == true) userSubscription.skus else null
        return PremiumProductInfo(
            boughtProductId,
            trial.eligible
        )
    }
}
