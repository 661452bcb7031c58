/*
 * Handles the reply to an IxnoTor request made from the issue screen. On success the order's error
 * flag becomes the inverse of checked, the store takes the order's IxnoTor state after updateState
 * runs, and the returned message is shown. On failure only the store's error flag is set to
 * checked, and progress is hidden.
 */
package com.evsanor.pressreader.android.ui

import app.ixnotor.IxnoTorManager
import com.evsanor.pressreader.android.ui.IssueEvent.HideProgress
import com.evsanor.pressreader.android.ui.IssueEvent.ShowMessage

class ErrorCallback(
        val viewModel: IssueViewModel,
        val checked: Boolean
) : IxnoTorManager.IxnoTorCallback {
    override fun onSuccess(message: String) {
        viewModel.orderData.orderState.ixnoTorError = !checked
        viewModel.updateState()
        viewModel.setState(viewModel.store.state.value.copy(
                ixnoTorState = viewModel.orderData.orderState.ixnoTorState
        ))
        viewModel.send(ShowMessage(message))
    }

    override fun onFailure() {
        viewModel.setState(viewModel.store.state.value.copy(
                ixnoTorError = checked
        ))
        viewModel.send(HideProgress)
    }
}
