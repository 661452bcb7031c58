package app.hub

import app.core.OrderHelper
import app.ixnotor.IxnoTorManager

/**
 * Ends the saving of a publication's auto-delivery switch. The task reports a finished change
 * through [onFailure] and a refusal through [onSuccess] (as the code's other callbacks of the task
 * read them): finished, the order keeps [enabled]; refused, the switch goes back to its old value. Either way the saving flag drops and the
 * order's observers are told. [hadDownloaded] tells whether downloaded issues were to be removed
 * with the switch turned off.
 */
class AutoDownloadResultCallback(
    private val viewModel: PublicationViewModel,
    private val enabled: Boolean,
    val hadDownloaded: Boolean,
    private val orderState: OrderHelper.OrderState
) : IxnoTorManager.IxnoTorCallback {

    override fun onSuccess(msg: String?) {
        orderState.autoDownload = !enabled
        viewModel.autoDownloadUpdating.l(false)
        viewModel.onOrderStateChanged()
    }

    override fun onFailure() {
        orderState.autoDownload = enabled
        viewModel.autoDownloadUpdating.l(false)
        viewModel.onOrderStateChanged()
    }
}
