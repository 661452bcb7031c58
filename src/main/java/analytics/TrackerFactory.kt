package analytics

import app.analytics.AnalyticsTracker2
import app.mirovik.HotspotManager
import ct.d_2

/** Builds the logging tracker ([AnalyticsTracker2]) over the hotspot manager, as [app.analytics.ScreenProvider] does. */
class TrackerFactory(private val hotspotManagerProvider: d_2<HotspotManager>) : d_2<AnalyticsTracker2> {
    override fun get(): AnalyticsTracker2 = AnalyticsTracker2(hotspotManagerProvider.get())
}
