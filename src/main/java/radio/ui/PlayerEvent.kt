/*
 * The closed set of view-state events that the radio view model posts. Because the interface is
 * sealed, a when over these events can be exhaustive.
 */
package radio.ui

import events.ArticleEvent

sealed interface PlayerEvent {
    data class TimelineState(val isEnabled: Boolean) : PlayerEvent {
        /**
         * The no-argument form means an enabled timeline, as posted when a new data provider
         * arrives.
         */
        constructor() : this(isEnabled = true)
    }

    data class ArticleChanged(val event: ArticleEvent) : PlayerEvent
    data class Duration(val value: Int) : PlayerEvent
    data class PlaybackState(val isPlaying: Boolean) : PlayerEvent
    data class Buffering(val isBuffering: Boolean) : PlayerEvent
    data class PlaybackRateChanged(val value: Int) : PlayerEvent
}
