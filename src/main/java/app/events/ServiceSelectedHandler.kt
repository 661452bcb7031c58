/*
 * Handles a selection event by calling updateService with false, then refreshing the service
 * manager.
 */
package app.events

import com.evsanor.pressreader.android.core.Service
import app.di4.AppComponents

object ServiceSelectedHandler: (ServiceSelected) -> Service {
    override fun invoke(message: ServiceSelected): Service {
        // Both manager calls go through AppComponents.instance.
        AppComponents.instance.serviceManager.updateService(message.service, false)
        AppComponents.instance.serviceManager
                .refresh()
        // Returns the event's own service.
        return message.service
    }

}
