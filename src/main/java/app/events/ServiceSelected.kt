/*
 * Wraps a service; equality goes by service name, while the hash comes from the service itself.
 */
package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Event message that occurs when service selected.
 */
class ServiceSelected(val service: Service) {

    /**
     * Null or another type is unequal; a matching service name makes two events equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null || other !is ServiceSelected) false else service.name == other.service.name

    }

    override fun hashCode(): Int {
        return service.hashCode()
    }
}
