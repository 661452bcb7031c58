/*
 * Unregisters one device via the repository, then removes it from the cached list and emits the
 * reversed list and a Loading status. Any throwable instead yields Error(false) and is logged.
 */
package devicemanagement

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class DeactivateDeviceAction(
    private val viewModel: DeviceManagementViewModel,
    private val deviceId: String,
    private val accountId: String,
    private val extras: Bundle?
) {

    fun run(scope: CoroutineScope) {
        // A failure here, including one from unregisterDevice, leaves the cached list unchanged and
        // emits an error status.
        try {
            // Username is null when extras is null or lacks the key.
            viewModel.repository.unregisterDevice(
                deviceId,
                accountId,
                extras?.getString("username")
            )

            val current = viewModel.devices
            // Drops every entry with this id, and an unknown id leaves the list unchanged.
            val updated = current.filterNot { item -> item.id == deviceId }
            viewModel.devices = updated
            viewModel.devicesFlowEmit(updated.asReversed())
            viewModel.statusEmit(DeviceStatus.Loading)
        } catch (t: Throwable) {
            viewModel.statusEmit(DeviceStatus.Error(false))
            Logger.d(t)
        }
    }
}
