package app.ads

import app.bundles.sync.CatalogBundlesManager
import app.startup.Cache
import app.startup.UserSettings

/** What the ad slots are built with: the ad view builder, the device's user agent and the user's settings and bundles. */
class AdsSetup(
    private val cache: Cache,
    val bundlesManager: CatalogBundlesManager,
    val userSettings: UserSettings,
) {
    val viewBuilder: AdvertisementViewBuilder = AdViewFactory()

    /** The user agent the ad requests carry. */
    val userAgent: String
        get() = cache.userAgent
}
