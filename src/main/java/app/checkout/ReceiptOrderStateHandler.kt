/*
 * Turns a receipt-order response into the view model's purchase result: an error response becomes
 * an ErrorResult, and anything else becomes a SuccessResult carrying a PaymentAction.
 */
package app.checkout

import app.activation.api.DqResponse
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse
import app.common.ErrorResult
import app.core.SuccessResult

class ReceiptOrderStateHandler(private val viewModel: PaymentViewModel) :
    Function1<DqResponse, Unit> {

    override fun invoke(response: DqResponse) {
        viewModel.purchaseResult.postValue(
            when (val content = response.response) {
                is ErrorResponse -> ErrorResult(content.exception)
                else -> {
                    // Only a receipt marked as a new order counts as a completed purchase
                    val receipts = (content as? SuccessResponse)?.xml?.child("receipts")
                    // Content that is not a SuccessResponse, or that has no receipts child, leaves
                    // receipt null.
                    val receipt = receipts?.children?.find { it.attributes["is-new-order"] == "1" }

                    SuccessResult(
                        when {
                            // Without a new-order receipt the action is PaymentAction.None; with
                            // one, the issue response's purchaseCompleted flag chooses Confirmed
                            // or Failed.
                            receipt == null -> PaymentAction.None
                            viewModel._getIssueResponse.purchaseCompleted -> PaymentAction.Confirmed(
                                viewModel._getIssueResponse
                            )
                            else -> PaymentAction.Failed(viewModel._getIssueResponse)
                        }
                    )
                }
            }
        )
    }
}
