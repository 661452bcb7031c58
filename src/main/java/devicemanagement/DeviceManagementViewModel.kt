/*
 * Keeps the cached device list and two channels that the actions write into and the fragment's
 * collectors read. Each emit launches a coroutine in viewModelScope, so pending sends end when the
 * view model is cleared.
 */
package devicemanagement

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthorizationPresenter
import com.evsanor.pressreader.android.devicemanagement.model.UiAccountDevice
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A ViewModel holds the state for DeviceManagementFragment's UI.
 * It exposes two flows for the UI to collect from: list of devices and status.
 *
 */
class DeviceManagementViewModel(context: Context) : ViewModel() {
    val repository = AuthorizationPresenter(context, false)

    var devices: List<UiAccountDevice> = emptyList()

    /**
     * This is a rendezvous channel, so a send waits in its coroutine until a collector receives
     * it.
     */
    private val devicesFlow = Channel<List<UiAccountDevice>>()
    val devicesState: Flow<List<UiAccountDevice>> = devicesFlow.receiveAsFlow()

    /**
     * The channel is conflated, so only the newest unread status survives and Idle from init is
     * lost if another status arrives first.
     */
    private val statusFlow = Channel<DeviceStatus>(Channel.CONFLATED)
    val statusState: Flow<DeviceStatus> = statusFlow.receiveAsFlow()

    init {
        statusEmit(DeviceStatus.Idle)
    }

    internal fun devicesFlowEmit(value: List<UiAccountDevice>) {
        viewModelScope.launch { devicesFlow.send(value) }
    }

    internal fun statusEmit(value: DeviceStatus) {
        viewModelScope.launch { statusFlow.send(value) }
    }
}
