/*
 * Fetches the tracking config by running a get-tracking-config XML request and returns a config
 * filled in by listeners on the children of the tracking element. The listeners are registered
 * before execute because they write into the config as each element's text ends.
 */
package app.analytics5

import app.catalog.loaders.XmlRequest
import java.util.concurrent.Callable

class TrackingConfigCallable(val mService: AnalyticsService) :
    Callable<KymAnalyticsConfig> {
    override fun call(): KymAnalyticsConfig {
        val config = KymAnalyticsConfig()
        // The stamp is taken before the request, so the repository's cache age counts from when
        // the fetch began.
        config.loadedAt = System.currentTimeMillis()
        config.trackingUrl = ""
        config.downloadTrackEnable = false
        config.readTrackEnable = false
        config.readTrackThreshold = 0

        XmlRequest("get-tracking-config", false).apply {
            root.getChild("tracking").apply {
                getChild("url").setEndTextElementListener(
                    ConfigTextListener(
                        0, config
                    )
                )
                getChild("downloadTrackEnable").setEndTextElementListener(
                    DownloadTrackListener(
                        config
                    )
                )
                getChild("readTrackEnable").setEndTextElementListener(ReadTrackListener(config))
                getChild("readTrackThreshold").setEndTextElementListener(
                    ThresholdListener(
                        0, config
                    )
                )
            }
            // An element missing from the response leaves the default set above.
            execute(mService.serviceManager.context, null)
        }

        return config
    }
}
