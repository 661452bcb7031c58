package app.checkout

import auth.AuthorizationEvent

/**
 * The user signed in while the checkout was open: the offers are loaded again for the signed-in
 * account, and a purchase that was waiting for the sign-in goes on.
 */
class AccountEventHandler(private val viewModel: PaymentViewModel) : (AuthorizationEvent) -> Unit {
    override fun invoke(event: AuthorizationEvent) {
        viewModel.loadPaymentOptions(true)
    }
}
