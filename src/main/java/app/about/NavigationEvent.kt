/*
 * Navigation intents: close the screen, or open a URL that may be null.
 */
package app.about

import mvi.Intent

sealed interface NavigationEvent : Intent {
    object Close : NavigationEvent
    data class OpenUrl(val url: String?) : NavigationEvent
}
