package app.checkout

import android.util.SparseArray
import app.premium.PremiumInfo
import app.products.FeaturedProduct
import com.android.billingclient.api.d_2
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.registration.Subscription

/**
 * What the checkout shows for one issue response: the service's subscription plans, the user's
 * profile values, the response with its products, the user's premium state and the store details
 * of the selected plan, when loaded.
 */
class IssueData(
    val subscriptions: List<Subscription>,
    val profile: SparseArray<*>,
    val issuesResponse: GetIssuesResponse,
    val premiumInfo: PremiumInfo,
    val selectedSkuDetails: d_2?
) {

    /**
     * The plans the server marks as featured, in server order. A plan's promotion counts as a
     * free trial only while the user is still eligible for one.
     */
    val featuredProducts: List<FeaturedProduct> = subscriptions.filter { it.isFeatured }.map { plan ->
        val productId = plan.productId.orEmpty()
        val price = plan.price.orEmpty()
        FeaturedProduct(
            id = productId,
            productId = productId,
            productCode = productId,
            title = plan.name.orEmpty(),
            price = price,
            priceValue = price.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: 0.0,
            currency = price.filterNot { it.isDigit() || it == '.' || it == ',' }.trim(),
            trialDays = plan.promoCampaign?.duration?.takeIf { premiumInfo.isTrialEligible }
        )
    }
}
