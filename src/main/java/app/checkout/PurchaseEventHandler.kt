package app.checkout

import app.events.PurchaseEvent

/**
 * The issue was bought elsewhere: nothing is left to buy here, so the checkout goes straight to
 * the purchase result, as for a user who already holds it.
 */
class PurchaseEventHandler(private val viewModel: PaymentViewModel) : (PurchaseEvent) -> Unit {
    override fun invoke(event: PurchaseEvent) {
        viewModel.verifyPurchase(null, null, true)
    }
}
