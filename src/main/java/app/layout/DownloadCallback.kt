package app.layout

import app.ixnotor.IxnoTorManager

/**
 * Ends the saving started by the order screen's auto-delivery switch; on success the order keeps
 * the switch's new value.
 */
class DownloadCallback(
    private val viewModel: IssueViewModel,
    private val enabled: Boolean,
) : IxnoTorManager.IxnoTorCallback {

    override fun onSuccess(msg: String?) {
        viewModel.setSavingFlag(false)
        viewModel.orderState.ixnoTor = enabled
        viewModel.ixnoTorEnabled.c(enabled)
    }

    override fun onFailure() {
        viewModel.setSavingFlag(false)
    }
}
