/*
 * UI events from the service layer; only a service change is defined.
 */
package app.ixdadex

import com.evsanor.pressreader.android.core.Service
import app.di5.UiEvent

sealed interface ServiceEvent : UiEvent {
    data class OnServiceChanged(val service: Service) : ServiceEvent
}
