/*
 * Stores the event's service on the view holder before dispatching ServiceUpdated, so that
 * handling the update sees the new service.
 */
package app.callbacks2

import app.events.ServiceChangedEvent

class ServiceSelectionHandler(
    private val owner: RalraRoViewHolder
) : (ServiceChangedEvent) -> Unit {
    override fun invoke(event: ServiceChangedEvent) {
        val service = event.service
        owner.service = service
        owner.dispatch(BackHandler.ServiceUpdated)
    }
}
