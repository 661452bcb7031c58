/*
 * Sends navigation events from a flow to the publications search fragment while its lifecycle is
 * resumed. Each time the owner enters RESUMED, collect builds a NavigationEventDispatcher. The
 * dispatcher creates a NavigationEventHandler and passes the flow to b4_2.d with a lambda that
 * forwards each state to the handler. The handler then acts on the fragment's activity.
 */
package app.publications.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.internal.play_billing.b4_2
import kotlinx.coroutines.flow.Flow

internal class NavigationEventCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<NavigationEvent>,
    private val fragment: PublicationsSearchFragment,
) {
    /**
     * Starts the state collection when at least one transition into [Lifecycle.State.RESUMED] state has
     * happened and suspends indefinitely until [LifecycleOwner]'s
     * [Lifecycle.State.DESTROYED] state has been reached.
     */
    suspend fun collect() {
        // repeatOnLifecycle cancels this block when the owner drops below RESUMED and runs it
        // again on the next resume, so a new dispatcher and handler are built for each resume.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            NavigationEventDispatcher(flow, fragment).dispatch()
        }
    }

    internal class NavigationEventDispatcher(
        private val flow: Flow<NavigationEvent>,
        private val fragment: PublicationsSearchFragment,
    ) {
        suspend fun dispatch() {
            val handler = NavigationEventHandler(fragment)
            b4_2.d(flow) { state -> handler.emit(state) }
        }
    }

    internal class NavigationEventHandler(
        private val fragment: PublicationsSearchFragment,
    ) {
        suspend fun emit(state: NavigationEvent) {
            with(fragment) {
                when (state) {
                    is NavigationEvent.Back -> {
                        // Back is the only case handled here. When the fragment has no activity,
                        // the safe call makes it a no-op.
                        activity?.onBackPressed()
                    }
                }
            }
        }
    }
}
