package app.checkout

import app.factories.PurchaseHistoryMapper
import com.android.billingclient.api.PurchaseHistoryRecord

/**
 * Joins the purchase history records that have products into one string and sends it to the in-app data source.
 */
class PurchaseHistoryProductFilter(private val viewModel: PaymentViewModel) :
    (List<PurchaseHistoryRecord>) -> Any? {

    override fun invoke(purchases: List<PurchaseHistoryRecord>): Any? {
        // Records without products are dropped first, and the mapped records are joined with no
        // separator between them.
        return viewModel.inAppDataSource.sendInAppPurchases(
            viewModel.getIssuesResponse().service,
            purchases.filter { it.products.isNotEmpty() }
                .joinToString("", transform = PurchaseHistoryMapper)
        )
    }
}
