package app.order

import com.evsanor.pressreader.android.ui.NewOrderViewModel

/**
 * Copies the current UI state with productId set to the received, possibly null, value and
 * orderResponseText set to the stored text.
 */
class ProductStateUpdater(
    private val viewModel: NewOrderViewModel,
    private val text: String
) : Function1<String?, Unit> {

    override fun invoke(value: String?) {
        val currentState = viewModel.uiState.value
        viewModel.updateState(
            currentState.copy(productId = value, orderResponseText = text)
        )
    }
}
