/*
 * Events for changing the sign-in service: idle, a change with an optional provider that defaults
 * to null, or the social sign-in options keyed by string.
 */
package app.authorization

import app.auth.oauth.SignInOption
import app.mvi.UiEvent

sealed interface ServiceChangeEvent : UiEvent {
    object Idle : ServiceChangeEvent
    data class OnServiceChanged(val provider: SignInOption? = null) : ServiceChangeEvent
    data class SocialOptionProvided(val map: Map<String, SignInOption>) : ServiceChangeEvent {
        /** The sign-in providers offered, by id. */
        val providers: Map<String, SignInOption>
            get() = map
    }
}
