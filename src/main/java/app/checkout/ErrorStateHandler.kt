/*
 * Turns any Throwable into an ErrorResult and posts it as the view model's purchase result.
 */
package app.checkout

import app.common.ErrorResult

class ErrorStateHandler(private val viewModel: PaymentViewModel) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        viewModel.purchaseResult.postValue(ErrorResult(e))
    }
}
