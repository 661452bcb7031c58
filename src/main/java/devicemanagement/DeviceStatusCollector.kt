/*
 * Renders status values from a flow onto the fragment's status view while the lifecycle owner is
 * resumed, restarting collection on each resume through repeatOnLifecycle. Each status gets a new
 * helper that reads the binding, switches on the status and then hides the progress dialog,
 * whatever the status was.
 */
package devicemanagement

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.guardian.editions.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal class DeviceStatusCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val statusFlow: Flow<DeviceStatus>,
    private val fragment: DeviceManagementFragment
) {

    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ResumedStatusCollector(statusFlow, fragment).collect()
        }
    }

    private class ResumedStatusCollector(
        private val statusFlow: Flow<DeviceStatus>,
        private val fragment: DeviceManagementFragment
    ) {

        suspend fun collect() {
            statusFlow.collect { status ->
                StatusUpdateCollector(fragment).update(status)
            }
        }
    }

    private class StatusUpdateCollector(private val fragment: DeviceManagementFragment) {

        fun update(status: DeviceStatus) {
            val binding = fragment.requireBinding()
            when (status) {
                // Idle shows the loading indicator, while Loading hides every status view, and the
                // actions send Loading right after emitting a list.
                DeviceStatus.Idle -> binding.dataStatusView.showLoading(null)
                DeviceStatus.Loading -> binding.dataStatusView.hideAll()
                is DeviceStatus.Error -> {
                    // Falls back to an empty message when the fragment has no context.
                    val message = fragment.context?.getString(R.string.error_contacting_server) ?: ""
                    binding.dataStatusView.showMessage(message, status.hideWhenEmpty)
                }
            }
            fragment.hideProgressDialog()
        }
    }
}
