/*
 * Events that the About screen sends to its view model when the user clicks.
 */
package app.about

import mvi.Event

sealed interface AboutEvent : Event {
    object OnButtonClicked : AboutEvent
    data class OnUrlItemClicked(val url: String?) : AboutEvent
}
