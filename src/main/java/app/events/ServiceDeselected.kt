/*
 * Wraps a service; two of these events are equal when their services share a name.
 */
package app.events

import com.evsanor.pressreader.android.core.Service

class ServiceDeselected(val service: Service) {

    /**
     * Null or another type is unequal; otherwise only service names are compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null || other !is ServiceDeselected) false else service.name == other.service.name

    }

    override fun hashCode(): Int {
        return service.hashCode()
    }
}
