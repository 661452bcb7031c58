package app.settings

import app.analytics.AnalyticsTracker
import app.mirovik.HotspotManager
import regions.RegionHotspot

/**
 * The component of the order screen, set once the app's graph is built.
 */
interface OrderComponent {
    /**
     * The app-wide objects that the order screen takes from the core component.
     */
    interface Dependencies {
        fun mirovikController(): HotspotManager

        fun regionHotspot(): RegionHotspot

        fun analyticsTracker(): AnalyticsTracker
    }

    companion object {
        @JvmStatic
        lateinit var component: OrderComponent
    }
}
