/*
 * Builds checkout IssueData for an issue whose in-app products come from bundles. For a given
 * PremiumInfo it starts six sources (subscriptions, user profile, SKU details, the PremiumInfo
 * itself, the requested bundles and a string from fetchThumbnailUrls) and combines them through
 * IapProductBundleMerger. The merger receives the values in exactly the order they are listed in
 * the combining call, so reordering either side would mismatch its typed parameters.
 */
package app.checkout

import app.bundles.sync.LoadPublicationsMapper
import app.bundles.sync.NotLoadingPredicate
import app.catalog.loaders.ImageUrls
import app.premium.PremiumInfo
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.BundleLoader
import com.evsanor.pressreader.android.registration.Subscription

class BundleIdLoader(
    private val viewModel: PremiumDependencies,
    private val issuesResponse: GetIssuesResponse,
    private val subscriptionsSingle: jt.s_2<List<Subscription>>,
    private val mService: Service
) : Function1<PremiumInfo, jt.s_2<IssueData>> {

    override fun invoke(v: PremiumInfo): jt.s_2<IssueData> {
        val balance = jt.s_2.i(v)

        // When in-app purchases are turned off in the app configuration, an empty SKU map is used,
        // so applySkuDetails later has no details to apply.
        val pressreaderSku = if (viewModel.appConfiguration.inAppPurchases.enabled)
            viewModel.billingService.loadSkuDetails(issuesResponse.iapProductSkus)
        else jt.s_2.i(emptyMap<String, com.android.billingclient.api.d_2>())

        // The product ids of the issue's in-app products select which bundles BundleLoader loads,
        // and the merger later matches bundles back to products by the same productId.
        val bundleIds = issuesResponse.iapProducts.map { it.productId }

        val subscription = subscriptionsSingle.p(fu.a_2.c)

        val profile = viewModel.userProfileRepository.run {
            // The profile result fills the merger's SparseArray parameter.
            requestProfile(
                mService,
                true,
                true,
                sparseArrayMapper)
        }

        // Waits until the bundles are no longer loading, then takes the first list of the requested bundles
        val bundles = viewModel.bundleRepository.run {
            val publicationsMapper = LoadPublicationsMapper(this, mService)
            val bundleLoader = BundleLoader(mService, bundleIds)
            st.h_2(
                st.s_2(
                    st.k_2(bundlesState.toFlowable(jt.a_2.LATEST.a())) { NotLoadingPredicate(it) }
                        .flatMapSingle { publicationsMapper(it) }
                ) { bundleLoader(it) },
                emptyList<Bundle>()
            )
        }

        val thumbnails = ImageUrls.fetchThumbnailUrls(mService)

        val merger = IapProductBundleMerger(issuesResponse, viewModel)

        return jt.s_2.t(
            subscription,
            profile,
            pressreaderSku,
            balance,
            bundles,
            thumbnails
        ) { subscriptionPlans, registrationFields, skuDetails, premiumInfo, bundleList, thumbnailUrl ->
            merger(subscriptionPlans, registrationFields, skuDetails, premiumInfo, bundleList, thumbnailUrl)
        }
    }
}
