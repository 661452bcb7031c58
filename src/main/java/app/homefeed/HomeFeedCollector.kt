/*
 * Reacts to service events while the owner is resumed. A ServiceProvidedState swaps the service on
 * the fragment's HomeFeedDataProvider section, resets that section and reloads the adapter, while
 * Idle does nothing. repeatOnLifecycle starts the block each time the owner reaches RESUMED and
 * cancels it when the owner drops below that state, so handling restarts on every resume. The
 * nested classes pass the flow and fragment down one step each.
 */
package app.homefeed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.collections.bookmark.BookmarkFeedAdapter
import com.google.android.gms.internal.play_billing.b4_2
import com.evsanor.pressreader.android.reading.nativeflow.adapters.HomeFeedDataProvider
import kotlinx.coroutines.flow.Flow

class HomeFeedCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<*>,
    private val fragment: HomeFeedFragment
)
{
    /**
     * Suspends until the owner is destroyed, so it must be called from a coroutine that may stay
     * suspended that long.
     */
    suspend fun collectWhenResumed()
    {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            CollectWhenResumedBlock(flow, fragment).collect()
        }
    }

    private class CollectWhenResumedBlock(
        private val flow: Flow<*>,
        private val fragment: HomeFeedFragment
    )
    {
        suspend fun collect()
        {
            // Each value handed to the lambda is cast to ServiceEvent, so the flow must carry only
            // ServiceEvent values or the cast throws.
            b4_2.d(flow) { state ->
                ProvideStateCollector(fragment).collect(state as ServiceEvent)
            }
        }

        private class ProvideStateCollector(
            private val fragment: HomeFeedFragment
        )
        {
            fun collect(state: ServiceEvent)
            {
                when (state)
                {
                    is ServiceEvent.ServiceProvidedState ->
                    {
                        val changed = state
                            .service
                        // The adapter's section must be a HomeFeedDataProvider or this cast
                        // throws.
                        val section = fragment
                            .adapter
                            .section as HomeFeedDataProvider
                        // The new service is set before reset and reload run, so both of those
                        // steps see it.
                        section.service = changed.service
                        section.reset()
                        val adapter = fragment.adapter
                        // Yields the first item only when the adapter is a BookmarkFeedAdapter
                        // with at least one item, and null otherwise.
                        val collection = (adapter as? BookmarkFeedAdapter)
                            ?.items
                            ?.takeIf {
                                it.size > 0
                            }?.get(0)

                        fragment.adapter.reload(false)
                    }
                    // Idle leaves the section and adapter untouched.
                    ServiceEvent.Idle -> Unit
                }
            }
        }
    }
}
