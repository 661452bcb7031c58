/*
 * Holds a view model and a flag so that loadPaymentOptions(show) can run later as a callback with
 * no arguments.
 */
package app.checkout

class DeferredStateUpdate(private val viewModel: PaymentViewModel, private val show: Boolean) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadPaymentOptions(show)
    }
}
