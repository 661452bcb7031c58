/*
 * Recomputes which configured services answer and stores the result in the monitor's shared
 * reachableServices list. Custom services are grouped by kind and group key, and one service per
 * group is pinged through monitor.collectReachable. The list is replaced and published only when
 * the id sum changes. Missing base URLs are then filled in, and refreshNetwork updates the
 * monitor's general reachable flag.
 */
package app.core

import app.catalog.loaders.ConnectivityChecker
import android.text.TextUtils
import android.text.format.DateUtils
import app.catalog.loaders.BaseUrlLoader
import app.catalog.loaders.ServiceUtils
import app.storage.ServiceStore
import com.evsanor.pressreader.android.core.Service
import kotlin.math.abs

class ReachabilityRefreshTask(
    private val monitor: ServiceReachabilityMonitor,
    private val forceRefresh: Boolean
) : DownloadManager.BaseTask() {

    override fun run() {
        // A zero lastCheckTime means no task has run yet, so the first comparison starts from the
        // full configured list.
        if (monitor.lastCheckTime == 0L) {
            // start from all configured services the first time
            synchronized(monitor.reachableServices) {
                monitor.reachableServices.addAll(monitor.serviceManager.services)
            }
        }
        // refreshIfStale measures staleness from this stamp.
        monitor.lastCheckTime = System.currentTimeMillis()

        // the sum of ids serves as a cheap change check
        var oldHash: Long = 0
        synchronized(monitor.reachableServices) {
            for (s in monitor.reachableServices) {
                oldHash += s.mId.toLong()
            }
        }
        // With lastNotifyTime at zero, the closing refreshNetwork(false) sees more than five
        // minutes elapsed and pings again.
        if (forceRefresh) monitor.lastNotifyTime = 0
        val reachable = ArrayList<Service>()
        // Without a connection, reachable stays empty and newHash is 0, so a previously non-empty
        // list is cleared and published.
        if (NetworkUtils.isConnected()) {
            val services = monitor.serviceManager.services
            val pressReaderGroups = HashMap<String, MutableList<Service>>()
            val notSecuredGroups = HashMap<String, MutableList<Service>>()
            val otherGroups = HashMap<String, MutableList<Service>>()
            for (s in services) {
                val key = ServiceUtils.getGroupKey(s)
                if (!s.isPressReader) {
                    ServiceReachabilityMonitor.addToGroup(otherGroups, key!!, s)
                    continue
                }
                if (s.isNotSecured) {
                    ServiceReachabilityMonitor.addToGroup(notSecuredGroups, key!!, s)
                    continue
                }
                ServiceReachabilityMonitor.addToGroup(pressReaderGroups, key!!, s)
            }
            // A later tier is pinged only when every earlier tier produced nothing.
            monitor.collectReachable(reachable, pressReaderGroups, forceRefresh)
            if (reachable.isEmpty()) {
                monitor.collectReachable(reachable, otherGroups, forceRefresh)
            }
            if (reachable.isEmpty()) {
                monitor.collectReachable(reachable, notSecuredGroups, forceRefresh)
            }
        }
        var newHash: Long = 0
        for (s in reachable) {
            newHash += s.mId.toLong()
        }
        val logger = xz.a_2.a
        logger.n("ServiceReachability")
        logger.a("reachable: " + reachable)
        // Example: old ids 3 and 5 sum to 8. If only 3 answers, newHash is 3, so the list is
        // replaced and published, and the network ping is forced.
        if (oldHash != newHash) {
            synchronized(monitor.reachableServices) {
                monitor.reachableServices.clear()
                monitor.reachableServices.addAll(reachable)
            }
            monitor.publish()
            logger.n("ServiceReachability")
            logger.a("reachable notifyChanged")

            refreshNetwork(true)
        }
        for (s in reachable) {
            if (s.isPressReader && TextUtils.isEmpty(s.baseUrl)) {
                // fetch and store the base url if missing
                try {
                    // If loading throws, baseUrl stays empty, so a later run retries it.
                    s.baseUrl = BaseUrlLoader.getBaseUrls(
                        s
                    )
                    ServiceStore.save(s)
                } catch (t: Throwable) {
                    xz.a_2.a.d(t)
                }
            }
        }
        refreshNetwork(false)
    }

    fun refreshNetwork(force: Boolean) {
        // ping periodically
        if (force || abs((System.currentTimeMillis() - monitor.lastNotifyTime)) > DateUtils.MINUTE_IN_MILLIS * 5) {
            monitor.lastNotifyTime = System.currentTimeMillis()
            monitor.reachable =
                NetworkUtils.isConnected() && ConnectivityChecker.ping(10000, null)
        }
    }
}
