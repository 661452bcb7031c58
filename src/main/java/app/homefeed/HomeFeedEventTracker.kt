package app.homefeed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The analytics event the home feed has to report next; [TrackEvent.Idle] once there is none.
 * Collectors read [events] and report what they find.
 */
class HomeFeedEventTracker {
    private val state = MutableStateFlow<TrackEvent>(TrackEvent.Idle)

    val events: StateFlow<TrackEvent>
        get() = state

    fun track(event: TrackEvent) {
        state.value = event
    }
}
