package app.account.ui

import app.checkout.PaymentAction
import payment.PaymentHelper.DismissCallback

class SubscriptionListener(
    private val request: PaymentAction.PaymentRequest, private val owner: BundlePaymentOptionsFragment
) : DismissCallback {

    override fun onDismiss(result: Boolean) {
        request.callback(result)
        owner.paymentHelper = null
    }
}
