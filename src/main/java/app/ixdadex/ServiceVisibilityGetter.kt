/*
 * Acts as a predicate that passes only ServiceChangedEvents whose service is visible, and the
 * presenter uses it to filter its service stream.
 */
package app.ixdadex

import app.events.ServiceChangedEvent

object ServiceVisibilityGetter : (ServiceChangedEvent) -> Boolean {
    public override fun invoke(serviceAdded: ServiceChangedEvent): Boolean =
        serviceAdded.service.isVisible
}
