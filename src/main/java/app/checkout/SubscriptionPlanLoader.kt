/*
 * Builds checkout IssueData for a PremiumInfo without bundles. It starts subscriptions, profile,
 * SKU details, the PremiumInfo itself, a string from fetchThumbnailUrls and SKU details for sku,
 * then combines them through SubscriptionDataMapper. The mapper is wrapped in
 * HomeFeedListenerAdapter, which forwards the six values in the listed order.
 */
package app.checkout

import app.catalog.loaders.ImageUrls
import app.premium.PremiumInfo
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.registration.Subscription

class SubscriptionPlanLoader(
    private val viewModel: PremiumDependencies,
    private val issuesResponse: GetIssuesResponse,
    private val subscriptionsSingle: jt.s_2<List<Subscription>>,
    private val mService: Service
) : Function1<PremiumInfo, jt.s_2<IssueData>> {

    private val sku: String? = null

    override fun invoke(v: PremiumInfo): jt.s_2<IssueData> {
        val balance = jt.s_2.i(v)

        // With in-app purchases disabled, no SKU details are requested.
        val pressreaderSku = if (viewModel.appConfiguration.inAppPurchases.enabled)
            viewModel.billingService.loadSkuDetails(issuesResponse.iapProductSkus)
            else jt.s_2.i(emptyMap<String, com.android.billingclient.api.d_2>())

        // When sku is null the empty map is used, and SubscriptionDataMapper then passes null as
        // IssueData's last argument.
        val dailyEditionSku = sku?.let {
            viewModel.billingService.loadSkuDetails(listOf(it))
        } ?: jt.s_2.i(emptyMap<String, com.android.billingclient.api.d_2>())

        val subscription = subscriptionsSingle.p(fu.a_2.c)

        val profile = viewModel.userProfileRepository.run {
            requestProfile(
                mService,
                true,
                true,
                sparseArrayMapper)
        }

        val thumbnails = ImageUrls.fetchThumbnailUrls(mService)

        return jt.s_2.t(
            subscription,
            profile,
            pressreaderSku,
            balance,
            thumbnails,
            dailyEditionSku,
            HomeFeedListenerAdapter(SubscriptionDataMapper(issuesResponse, viewModel))
        )
    }
}
