/*
 * Passes the access status through unchanged, but first, unless billing checks are skipped, clears
 * the order's service SKU when the billing service reports that product inactive.
 */
package app.order

import app.access.IssueAccessStatus
import com.evsanor.pressreader.android.ui.NewOrderViewModel
import io.reactivex.Single

internal class AccessStatusCallback(
    private val viewModel: NewOrderViewModel
) : Function1<IssueAccessStatus, Single<IssueAccessStatus>> {

    override fun invoke(issueAccessStatus: IssueAccessStatus): Single<IssueAccessStatus> {
        val productId = viewModel.catalogState.orderState.serviceDetails?.sku

        if (!viewModel.newspaperInfo.appConfig.skipBillingCheck && productId != null) {
            // blockingGet holds the calling thread until the product lookup finishes.
            if (!viewModel.billingService.fetchProduct(listOf(productId)).map { it.active }.blockingGet()) {
                viewModel.catalogState.orderState.serviceDetails?.sku = null
            }
        }

        return Single.just(issueAccessStatus)
    }
}
