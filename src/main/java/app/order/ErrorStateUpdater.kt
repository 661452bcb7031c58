/*
 * Ignores the received throwable, even a null one, and writes a UI state copy with an empty
 * productId and the stored error message.
 */
package app.order

import com.evsanor.pressreader.android.ui.NewOrderViewModel

class ErrorStateUpdater(
    private val viewModel: NewOrderViewModel,
    private val errorMessage: String
) : Function1<Throwable?, Unit> {

    override fun invoke(value: Throwable?) {
        val currentState = viewModel.uiState.value
        viewModel.updateState(currentState.copy(productId = "", orderResponseText = errorMessage))
    }
}
