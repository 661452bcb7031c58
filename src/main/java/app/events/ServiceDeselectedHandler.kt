/*
 * Handles a deselection event by passing its service to updateService with false, then refreshing
 * the service manager.
 */
package app.events

import com.evsanor.pressreader.android.core.Service
import app.di4.AppComponents

object ServiceDeselectedHandler: (ServiceDeselected) -> Service {
    override fun invoke(message: ServiceDeselected): Service {
        // The update runs first, so the refresh follows the change.
        AppComponents.instance.serviceManager.updateService(message.service, false)
        AppComponents.instance.serviceManager
                .refresh()
        // Returns the event's own service.
        return message.service
    }

}
