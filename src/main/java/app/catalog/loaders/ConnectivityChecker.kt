/*
 * Reports whether the server can be reached. With no device connection it returns false, even when
 * the configuration's alwaysOnline flag is set. Otherwise that flag alone answers true, and
 * without it up to two pings run, the second only if the first fails.
 */
package app.catalog.loaders

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import app.startup.AppConfiguration
import app.core.NetworkUtils
import kotlin.math.max

class ConnectivityChecker(appConfiguration: AppConfiguration) {
    private val pingEnabled: Boolean = appConfiguration.connectivity.alwaysOnline

    fun canReachServer(i: Int, service: Service?): Boolean {
        var flag = NetworkUtils.isConnected()
        if (!flag) return false
        val useLongerDelayIfPreviousFailed = service?.let { it.isLocal } ?: false
        // For i = 200, a local service pings with 1000 then 5000, and any other or null service
        // with 200 then 30000.
        val shorterDelay = if (useLongerDelayIfPreviousFailed) max(i, 1000) else i
        val longerDelay = if (useLongerDelayIfPreviousFailed) 5000 else 30000
        return pingEnabled || ping(shorterDelay, service) || ping(longerDelay, service)

    }

    companion object {
        @JvmStatic
        fun ping(i: Int, service: Service?): Boolean {
            // Sends "ping" with error reporting and retries off, passing the same i as both of the
            // first two arguments; success gives true, and any exception other than
            // ResponseException gives false.
            XmlRequest("ping", false).apply {
                reportErrors = false
                retryOnFailure = false
            }.let {
                try {
                    it.execute(i, i, service, null)
                } catch (ex: ResponseException) {
                    // An error response still means the server answered
                    xz.a_2.a.d(ex)
                    return true
                } catch (ex: Exception) {
                    xz.a_2.a.d(ex)
                    return false
                }
            }
            return true
        }
    }
}
