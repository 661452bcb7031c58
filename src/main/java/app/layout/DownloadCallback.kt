package app.layout

import app.ixnotor.IxnoTorManager

/**
 * Ends the saving started by the order screen's auto-delivery switch. The task reports a finished
 * change through [onFailure] and a server's refusal, with its message, through [onSuccess] (as
 * the code's other callbacks of the task read them): once finished the order keeps the switch's
 * new value, once refused the switch goes back.
 */
class DownloadCallback(
    private val viewModel: IssueViewModel,
    private val enabled: Boolean,
) : IxnoTorManager.IxnoTorCallback {

    override fun onSuccess(msg: String?) {
        viewModel.setSavingFlag(false)
        viewModel.ixnoTorEnabled.c(viewModel.orderState.ixnoTor)
        viewModel.errors.c(msg ?: "")
    }

    override fun onFailure() {
        viewModel.setSavingFlag(false)
        viewModel.orderState.ixnoTor = enabled
        viewModel.ixnoTorEnabled.c(enabled)
    }
}
