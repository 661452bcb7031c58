package app.checkout

import app.billing.BillingService
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c_2
import timber.log.Timber

/**
 * Finishes a confirmed purchase once the store has acknowledged (subscriptions) or consumed (other
 * products) [item]: the response is marked completed, and then, as for a purchase made earlier,
 * [forceRedirect] goes straight to the result, otherwise the confirmation comes first. When the
 * store refuses, the result is shown unmarked, as an error.
 */
class PurchaseCompletionListener(
    private val item: Purchase,
    private val viewModel: PaymentViewModel,
    private val forceRedirect: Boolean
) : BillingService.AcknowledgeCallback, BillingService.ConsumeCallback {

    override fun onAcknowledged(result: c_2) {
        complete(result)
    }

    override fun onConsumed(result: c_2, purchaseToken: String) {
        complete(result)
    }

    private fun complete(result: c_2) {
        Timber.tag("Payment")
        Timber.i("purchase ${item.products} finished: ${result.a} ${result.b}")
        if (result.a == 0) {
            viewModel._getIssueResponse.purchaseCompleted = true
            viewModel.processPurchase(item)
            if (forceRedirect) viewModel.showPurchaseResult() else viewModel.showConfirmation()
        } else {
            viewModel.showPurchaseResult()
        }
    }
}
