/*
 * Tracks which configured services answer, in a list shared with ReachabilityRefreshTask. Refresh
 * tasks run on scheduler and are triggered at construction, on connection changes while
 * reachableSubject has observers, on service change and enable events, and by refreshIfStale.
 * Query methods copy the list under its lock and drop services that are no longer configured.
 * publish pushes a copy to reachableSubject.
 */
package app.core

import android.text.format.DateUtils
import app.bus.RxBus
import app.catalog.loaders.ConnectivityChecker
import app.di4.PressReaderApp
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import java.util.LinkedList
import kotlin.math.abs

class ServiceReachabilityMonitor(
    val reachabilityService: ConnectivityChecker,
    val serviceManager: ServiceManager
) {
    var reachable = false
    val scheduler = DownloadManager("ServiceReachability", 1, 1)
    /**
     * Both timestamps are written by ReachabilityRefreshTask. A zero lastCheckTime marks that no
     * task has run yet.
     */
    var lastCheckTime: Long = 0
    var lastNotifyTime: Long = 0

    val reachableSubject: gu.a_2<List<Service>> = newSubject("create(...)")

    init {
        NetworkUtils.observeConnection { _: Boolean ->
            // Only refresh while someone is listening
            if (reachableSubject.hasObservers()) {
                refreshReachability(this)
            }
        }
    }

    /**
     * Every read and write, here and in ReachabilityRefreshTask, synchronizes on this list itself.
     */
    val reachableServices = ArrayList<Service>()

    /** Whether the user is signed in to the current service. */
    val isLoggedIn: Boolean
        get() = serviceManager.getCurrentService()?.isSignedIn() == true

    init {
        val bus = RxBus.instance
        val eventScheduler = fu.a_2.b
        // The service is added once, and publish runs only when it was new. A refresh is scheduled
        // even when the event carries no service.
        bus.listen(ServiceChangedEvent::class.java).i(eventScheduler).j { event: ServiceChangedEvent ->
            val service = event.service
            if (service != null) {
                val added = synchronized(reachableServices) {
                    if (!reachableServices.contains(service)) {
                        reachableServices.add(service)
                        true
                    } else {
                        false
                    }
                }
                if (added) {
                    publish()
                }
            }
            refreshReachability(this)
        }
        st.k_2(bus.listen(ServiceEnabledChanged::class.java), ServiceEnabledChanged::enabled)
            .i(eventScheduler)
            .j { event: ServiceEnabledChanged ->
                val service = event.service
                if (service != null) {
                    val removed = synchronized(reachableServices) {
                        reachableServices.remove(service)
                    }
                    // Publishes only if the service was actually present. A refresh is scheduled
                    // only for events that carry a service.
                    if (removed) {
                        publish()
                    }
                    refreshReachability(this)
                }
            }
        refreshReachability(this)
    }

    fun refreshIfStale() {
        // lastCheckTime is stamped when a task runs, not when it is scheduled, so each call made
        // before the queued task starts schedules another task.
        if (abs((System.currentTimeMillis() - lastCheckTime)) > DateUtils.MINUTE_IN_MILLIS * 5) {
            refreshReachability(this)
        }
    }

    /**
     * Adds to [result] every group whose first service answers, or, unless [force] is set,
     * whose first service was updated within the last five minutes.
     */
    fun collectReachable(
        result: ArrayList<Service>,
        groups: HashMap<String, MutableList<Service>>,
        force: Boolean
    ) {
        // Each group costs one ping of its first service, so services sharing a key stand or fall
        // together. addToGroup never leaves a list empty.
        for (group in groups.values) {
            val service = group[0]
            val isReachable = ConnectivityChecker.ping(3000, service)
            if (force) {
                if (isReachable) {
                    result.addAll(group)
                }
                continue
            }
            // Example without force: a first service updated two minutes ago keeps its group even
            // if the ping fails, while one updated ten minutes ago needs a successful ping.
            if (abs(service.lastUpdated - System.currentTimeMillis()) > DateUtils.MINUTE_IN_MILLIS * 5 && !isReachable) {
                continue
            }
            result.addAll(group)
        }
    }

    /** The services the library syncs with: [getReachableServices]. */
    fun getAccounts(onlyPressReader: Boolean): ArrayList<Service> = getReachableServices(onlyPressReader)

    /**
     * Returns a fresh list that the caller may change. Example: reachable [custom A, PressReader
     * B] with onlyPressReader gives [B], but [A] alone gives [A], because the filter runs only
     * when a PressReader service remains.
     */
    fun getReachableServices(onlyPressReader: Boolean): ArrayList<Service> {
        val currentReachable = ArrayList<Service>()
        synchronized(reachableServices) {
            currentReachable.addAll(reachableServices)
        }
        var changed = false
        // Filter out services that are no longer configured
        val currentConfigured = serviceManager.services
        var any = false
        var i = 0
        while (i < currentReachable.size) {
            val service = currentReachable[i]
            if (!currentConfigured.contains(service)) {
                currentReachable.removeAt(i)
                changed = true
            } else {
                any = any or service.isPressReader
                i++
            }
        }
        // A dropped entry shows that the list is behind the configuration, so a refresh is
        // requested if the last run is old.
        if (changed) {
            refreshIfStale()
        }
        // If any PressReader service is reachable, return only PressReader services
        if (onlyPressReader && any && !currentReachable.isEmpty()) {
            var i = 0
            while (i < currentReachable.size) {
                if (!currentReachable.get(i).isPressReader) {
                    currentReachable.removeAt(i)
                } else {
                    i++
                }
            }
        }

        return currentReachable
    }

    val bestService: Service?
        get() {
            val services: ArrayList<Service> = getReachableServices(true)
            // A reachable secured PressReader service makes the first PressReader entry win.
            // Otherwise the order is current, then default, then the first reachable service. With
            // nothing reachable, the result is current or default, which may be null.
            if (hasNotifyService()) {
                for (service in services) {
                    if (service.isPressReader) {
                        return service

                    }
                }
            }

            val currentService: Service? = serviceManager.currentService
            val defaultService: Service? = serviceManager.defaultService
            return if (!services.isEmpty()) {
                if (services.contains(currentService)) {
                    currentService
                } else {
                    if (!services.contains(defaultService)) services.get(0) else defaultService
                }
            } else {
                currentService ?: defaultService
            }
        }

    fun hasNotifyService(): Boolean {
        for (s in serviceManager.services) {
            if (s.isPressReader && !s.isNotSecured && isReachable(s)) {
                return true
            }
        }
        return false
    }

    /** There is a network and some service answers on it. */
    fun isOnline(): Boolean = NetworkUtils.isConnected() && getReachableServices(false).isNotEmpty()

    fun isConnectedWithService(): Boolean {
        // True only for a custom current service, when something answers but no secured
        // PressReader service does.
        return NetworkUtils.isConnected() && !getReachableServices(false).isEmpty() && !hasNotifyService() && serviceManager.currentService != null
                && serviceManager.currentService?.isCustom == true
    }

    fun isReachable(service: Service?): Boolean {
        synchronized(reachableServices) {
            val empty: Boolean = reachableServices.isEmpty()
            if (!empty) {
                return reachableServices.contains(service)
            } else {
                return false
            }
        }
    }

    fun subscribe(listener: ReachableServicesListener): qt.k_2<List<Service>> {
        val disposable = synchronized(reachableSubject) {
            // The first subscriber triggers refreshIfStale, because connection changes refresh
            // only while observers exist. The returned qt.k_2 is the object subscribed.
            if (!reachableSubject.hasObservers()) {
                refreshIfStale()
            }
            qt.k_2<List<Service>>(listener, ot.a_2.e, ot.a_2.c).also { reachableSubject.k(kt.a_2.a()).subscribe(it) }
        }
        return disposable
    }

    fun publish(): kotlin.Result<Unit> {
        return runCatching {
            // Sends a copy taken under the lock, so subscribers never hold the shared list. A
            // throwable goes to xz.a_2.a.d and is returned as a failed Result.
            reachableSubject.c(synchronized(reachableServices) { ArrayList(reachableServices) })
        }.onFailure { t ->
            xz.a_2.a.d(t)
        }
    }

    fun shouldShowLoading(): Boolean {
        if (!NetworkUtils.isConnected()) return false
        // When anything is reachable, the first reachable service alone decides: true only when it
        // is not a PressReader service.
        for (service in getReachableServices(false)) {
            return !service.isPressReader
        }
        val services = serviceManager.services

        return if (!services.isEmpty()) {
            isReachable(serviceManager.currentService)
        } else reachable
    }

    /**
     * Works in place: the current service is added if absent, the list is sorted, and the current
     * service moves to the front only when it is online.
     */
    fun sortServices(currentService: Service?, services: ArrayList<Service>) {
        val onlineServices = getReachableServices(false)
        if (currentService != null && !services.contains(currentService)) {
            services.add(currentService)
        }
        services.sortWith(OnlineServicesComparator(onlineServices))
        if (currentService != null && onlineServices.contains(currentService)) {
            services.remove(currentService)
            services.add(0, currentService)
        }
    }

    interface ReachableServicesListener : mt.e_2<List<Service>>

    companion object {
        fun addToGroup(map: HashMap<String, MutableList<Service>>, key: String, service: Service) {
            // Only custom services are grouped, so others never get pinged. A LinkedList keeps
            // insertion order, so group[0] is the first service added under its key.
            if (service.isCustom) {
                if (!map.containsKey(key)) {
                    map[key] = LinkedList()
                }
                val list = map[key]
                list?.add(service)
            }
        }

        fun refreshReachability(monitor: ServiceReachabilityMonitor) {
            // Nothing is scheduled while PressReaderApp has no instance, and these refreshes are
            // never forced.
            if (PressReaderApp.getInstance() != null) {
                monitor.scheduler.schedule(
                    ReachabilityRefreshTask(
                        monitor,
                        false
                    )
                )
            }
        }
    }
}
