/*
 * Exposes event-bus streams tied to the current service: account service changes, selections of
 * the current service, and settings options.
 */
package app.account

import androidx.lifecycle.ViewModel
import com.evsanor.pressreader.android.core.ServiceManager
import app.startup.AppConfiguration
import events.PrSettingsEvent
import app.events.ServiceChangedEvent
import events.ServiceSelectedEvent
import messaging.EventBus
import observables.FilteredStream
import observables.MappedStream

class ServiceViewModel(
    val serviceManager: ServiceManager,
    val appConfiguration: AppConfiguration
) : ViewModel() {

    init {
        serviceManager.current()
    }

    /**
     * Keeps only changes whose service has its account flag set, and emits
     * serviceManager.current() rather than the event's own service.
     */
    val serviceFlow = MappedStream(
        FilteredStream(EventBus.listen(ServiceChangedEvent::class.java), AccountMapper)
    ) { serviceManager.current() }

    /**
     * Passes only selection events whose service equals the current one, emitting that service.
     */
    val selectedServiceFlow = MappedStream(
        FilteredStream(EventBus.listen(ServiceSelectedEvent::class.java)) { it.service == serviceManager.current() }
    ) { it.service }

    val optionsFlow = MappedStream(EventBus.listen(PrSettingsEvent::class.java), SettingsMapper)

    object AccountMapper : (ServiceChangedEvent) -> Boolean {
        override fun invoke(event: ServiceChangedEvent): Boolean {
            return event.service.account
        }
    }

    /**
     * Emits the options of each settings event, which may be null.
     */
    object SettingsMapper : (PrSettingsEvent) -> Any? {
        override fun invoke(event: PrSettingsEvent): Any? {
            return event.settings.options
        }
    }

}
