package app.checkout

import app.billing.BillingService
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c_2
import timber.log.Timber

/**
 * Follows the store acknowledgement of a subscription [item] that the server has already
 * processed: an acknowledged purchase is tracked as completed; a refused one is only logged, as
 * the server result stands.
 */
class ReceiptAcknowledgeListener(
    private val viewModel: PaymentViewModel,
    private val item: Purchase
) : BillingService.AcknowledgeCallback {

    override fun onAcknowledged(result: c_2) {
        if (result.a == 0) {
            viewModel.processPurchase(item)
        } else {
            Timber.tag("Payment")
            Timber.w("acknowledge of ${item.products} failed: ${result.a} ${result.b}")
        }
    }
}
