package app.analytics5

import android.annotation.SuppressLint
import app.analytics2.AnalyticsOfflineHolder
import app.library3.Issue
import app.startup.Cache
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.RestRequest
import logging.Logger

/**
 * Sends issue read and download events to the tracking url of the tracking config. An event names
 * its kind, the issue and the device; the url comes from the server, so with no url configured
 * nothing is sent.
 */
class ArticleRequestService(
        private val config: KymAnalyticsConfigRepository,
        private val generalInfo: Cache,
        private val serviceManager: ServiceManager,
        val offlineHolder: AnalyticsOfflineHolder
) {

    /** One event: its kind and the values that follow it in the url path, in the order added. */
    class TrackingRequest(val event: String) {
        val parameters = ArrayList<String>()

        fun addParameter(value: String) {
            parameters.add(value)
        }
    }

    /** An event of [event] kind for [issue], carrying the issue's id and the device id. */
    fun buildRequest(issue: Issue, event: String): TrackingRequest =
            TrackingRequest(event).apply {
                addParameter(issue.cid?.toString() ?: "")
                addParameter(generalInfo.deviceId)
            }

    /**
     * Sends the event on the io scheduler, signed as the current service. A failure is logged and
     * the event dropped.
     */
    @SuppressLint("CheckResult")
    fun send(request: TrackingRequest) {
        config.getConfig()
                .subscribe({ trackingConfig ->
                    if (trackingConfig.trackingUrl.isNotEmpty()) {
                        val path = (listOf(request.event) + request.parameters)
                                .joinToString("/") { android.net.Uri.encode(it) }
                        RestRequest(serviceManager.getCurrentService(), trackingConfig.trackingUrl, path)
                                .get()
                                .subscribe({ }, { Logger.d(it) })
                    }
                }, { Logger.d(it) })
    }
}
