/*
 * Feeds device lists from a flow into the list adapter while the lifecycle owner is resumed.
 * collect suspends until the owner is destroyed, because repeatOnLifecycle starts a fresh
 * collection each time RESUMED is reached and cancels it when the state drops below that. Each
 * received list goes to submitList through a new short-lived helper.
 */
package devicemanagement

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.pressreader.android.devicemanagement.model.UiAccountDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal class DeviceListCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val devicesFlow: Flow<List<UiAccountDevice>>,
    private val adapter: DeviceListAdapter
) {

    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ResumedListCollector(devicesFlow, adapter).collect()
        }
    }

    private class ResumedListCollector(
        private val devicesFlow: Flow<List<UiAccountDevice>>,
        private val adapter: DeviceListAdapter
    ) {

        suspend fun collect() {
            devicesFlow.collect { devices ->
                ListUpdateCollector(adapter).update(devices)
            }
        }
    }

    private class ListUpdateCollector(private val adapter: DeviceListAdapter) {

        fun update(devices: List<UiAccountDevice>) {
            adapter.submitList(devices)
        }
    }
}
