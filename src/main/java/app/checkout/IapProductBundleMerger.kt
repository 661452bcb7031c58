/*
 * Merges loaded bundles into the issue's in-app products and wraps the result as IssueData. It
 * changes the products of the shared issuesResponse in place and stores the sixth argument as the
 * view model's selectedSku, so these changes are visible outside the returned object.
 */
package app.checkout

import android.util.SparseArray
import app.premium.PremiumInfo
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.registration.Subscription

class IapProductBundleMerger(
    private val issuesResponse: GetIssuesResponse,
    private val viewModel: PremiumDependencies
) : Function6<List<Subscription>, SparseArray<*>, Map<String, com.android.billingclient.api.d_2>, PremiumInfo, List<Bundle>, String, IssueData> {

    override fun invoke(
        t1: List<Subscription>,
        t2: SparseArray<*>,
        t3: Map<String, com.android.billingclient.api.d_2>,
        t4: PremiumInfo,
        t5: List<Bundle>,
        t6: String
    ): IssueData {

        issuesResponse.iapProducts.forEach {
            val bundle = t5.find { bundle -> bundle.productId == it.productId }
            val specialBundles = bundle?.filteredBundles
            val isAllSelected = bundle?.isAllSelected

            // A product with no matching bundle keeps its existing specialBundles, but its
            // isAllSelected is reset to false.
            if (specialBundles != null) it.specialBundles = specialBundles

            it.isAllSelected = isAllSelected ?: false
            // A product marked all-selected with no special bundles counts as unlimited:
            // isAllSelected true with an empty list gives Int.MAX_VALUE, while true with 3 bundles
            // gives 3.
            it.specialBundlesCount = if (it.isAllSelected == true && it.specialBundles.isEmpty()) {
                Int.MAX_VALUE
            }
            else {
                it.specialBundles.size
            }
        }

        viewModel.selectedSku = t6
        issuesResponse.applySkuDetails(t3)

        return IssueData(t1, t2, issuesResponse, t4, null)
    }
}
