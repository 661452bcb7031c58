/*
 * Models the home feed's service state as Idle or a ServiceProvidedState carrying a
 * ServiceChangedEvent. The latter compares, hashes and prints by that event, so its equality
 * follows the event's own equals.
 */
package app.homefeed

import app.events.ServiceChangedEvent
import base.BaseServiceEvent

sealed interface ServiceEvent : BaseServiceEvent {
  object Idle : ServiceEvent

  class ServiceProvidedState(
    val service: ServiceChangedEvent
  ) : ServiceEvent {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ServiceProvidedState) return false

      if (service != other.service) return false

      return true
    }

    override fun hashCode(): Int {
      return service.hashCode()
    }

    override fun toString(): String {
      return "ServiceProvidedState(service=$service)"
    }
  }
}
