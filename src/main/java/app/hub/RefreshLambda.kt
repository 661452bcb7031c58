/*
 * Rebuilds the hub items on any ServiceChangedEvent, ignoring the event's contents.
 */
package app.hub

import app.events.ServiceChangedEvent

class RefreshLambda(
    private val vm: PublicationsHubViewModel
) : (ServiceChangedEvent) -> Unit {
    override fun invoke(p1: ServiceChangedEvent) {
        vm.buildHubItems()
    }
}
