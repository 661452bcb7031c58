/*
 * Handles the reply to an IxnoTor toggle from the issue screen. On success the new state is the
 * inverse of checked. It is written to both the order data and the store, the issues are reloaded,
 * progress is hidden and the message is shown. On failure the store alone is reset, and the order
 * data is left as it was.
 */
package com.evsanor.pressreader.android.ui

import app.ixnotor.IxnoTorManager
import com.evsanor.pressreader.android.ui.IssueEvent.HideProgress
import com.evsanor.pressreader.android.ui.IssueEvent.ShowMessage

class ToggleCallback(
        val viewModel: IssueViewModel,
        val checked: Boolean
) : IxnoTorManager.IxnoTorCallback {
    override fun onSuccess(message: String) {
        val toggleState = !checked
        viewModel.orderData.orderState.ixnoTorState = toggleState
        viewModel.setState(viewModel.store.state.value.copy(
                ixnoTorState = toggleState
        ))
        viewModel.reload()
        viewModel.send(HideProgress)
        viewModel.send(ShowMessage(message))
    }

    override fun onFailure() {
        viewModel.send(HideProgress)
        // Failure sets the switch to checked, the inverse of what success stores, and clears loading.
        viewModel.setState(viewModel.store.state.value.copy(
                ixnoTorState = checked,
                loading = false
        ))
    }
}
