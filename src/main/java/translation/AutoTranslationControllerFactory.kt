package translation

import app.analytics.AnalyticsTracker
import app.reachability.AutoTranslationController
import app.startup.AppConfiguration
import app.startup.UserSettings
import ct.d_2

/** Builds the [AutoTranslationController] from the configuration, the settings and analytics. */
class AutoTranslationControllerFactory(
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val userSettingsProvider: d_2<UserSettings>,
    private val analyticsTrackerProvider: d_2<AnalyticsTracker>
) : d_2<AutoTranslationController> {
    override fun get(): AutoTranslationController = AutoTranslationController(
        appConfigurationProvider.get(),
        userSettingsProvider.get(),
        analyticsTrackerProvider.get()
    )
}
