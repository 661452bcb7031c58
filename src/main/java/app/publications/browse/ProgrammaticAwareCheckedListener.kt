/*
 * Handles user changes of the auto-download switch and skips any change made while the shared
 * programmatic flag is set. A user change is written into the view model's order state, the view
 * model is notified, and the manager is asked to apply the new setting.
 */
package app.publications.browse

import android.widget.CompoundButton
import app.ixnotor.IxnoTorManager as AutoDownloadManager
import app.hub.AutoDownloadResultCallback
import app.hub.PublicationViewModel
import kotlin.jvm.internal.Ref

class ProgrammaticAwareCheckedListener(
        private val isProgrammaticChange: Ref.BooleanRef,
        private val viewModel: PublicationViewModel) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isProgrammaticChange.element) {
            val downloaded = viewModel.downloadedIssues.value
            // A null list and an empty list both count as having no downloaded issues.
            val hasDownloaded = !(downloaded == null || downloaded.isEmpty())
            viewModel.autoDownloadUpdating.l(true)
            val orderState = viewModel.orderState
            if (orderState != null) {
                orderState.autoDownload = isChecked
                viewModel.onOrderStateChanged()
                // The fourth argument is true only when auto-download is switched off while
                // downloaded issues exist. Without an order state, no manager call is made.
                AutoDownloadManager.setAutoDownload(
                    orderState.service,
                    AutoDownloadResultCallback(viewModel, isChecked, hasDownloaded, orderState),
                    orderState.newspaperXOR,
                    !isChecked && hasDownloaded,
                    orderState.autoDownload,
                    false
                )
            }
        }
    }
}
