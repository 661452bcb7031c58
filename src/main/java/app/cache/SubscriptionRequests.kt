/*
 * Keeps s_2 callbacks for subscription lists in a concurrent map keyed by service id. Removing a
 * service drops its entry, and cache and remove are aliases for the map and for removeService.
 */
package app.cache

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.registration.Subscription
import java.util.concurrent.ConcurrentHashMap
import jt.s_2

class SubscriptionRequests {

    val callbacks = ConcurrentHashMap<Long, s_2<List<Subscription>>>()

    fun removeService(service: Service) {
        callbacks.remove(service.id)
    }

    /** The stored requests by service id. */
    val cache get() = callbacks

    fun remove(service: Service) = removeService(service)

}
