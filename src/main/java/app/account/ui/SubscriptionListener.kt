package app.account.ui

import app.checkout.PaymentAction
import app.core.OrderHelper

/**
 * Store-session callback of one [PaymentAction.OrderPurchase]: hands the order's state to its
 * receipt listener (none when the order failed) and lets the fragment drop the session.
 */
class SubscriptionListener(
    private val request: PaymentAction.OrderPurchase, private val owner: BundlePaymentOptionsFragment
) : OrderHelper.DismissCallback {

    override fun dismiss(isSuc: Boolean) {
        request.receipt.onReceipt(if (isSuc) owner.paymentHelper?.orderHelper?.orderState else null)
        owner.paymentHelper = null
    }
}
