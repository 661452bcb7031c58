/*
 * Combines the six loaded values into IssueData. It records the fifth argument as the view model's
 * selectedSku, applies the SKU details map to the shared issuesResponse, and passes the first
 * entry of the last map as IssueData's final argument.
 */
package app.checkout

import android.util.SparseArray
import app.premium.PremiumInfo
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.registration.Subscription

class SubscriptionDataMapper(private val issuesResponse: GetIssuesResponse, private val viewModel: PremiumDependencies) :
    Function6<List<Subscription>, SparseArray<*>, Map<String, com.android.billingclient.api.d_2>, PremiumInfo, String, Map<String, com.android.billingclient.api.d_2>, IssueData> {

    override fun invoke(
        t1: List<Subscription>,
        t2: SparseArray<*>,
        t3: Map<String, com.android.billingclient.api.d_2>,
        t4: PremiumInfo,
        t5: String,
        t6: Map<String, com.android.billingclient.api.d_2>
    ): IssueData {
        viewModel.selectedSku = t5
        issuesResponse.applySkuDetails(t3)
        // An empty last map gives null here, which is the value IapProductBundleMerger always
        // passes.
        return IssueData(
            t1,
            t2,
            issuesResponse,
            t4,
            t6.values.firstOrNull()
        )
    }
}
