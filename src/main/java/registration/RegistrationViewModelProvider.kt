package registration

import app.analytics.AnalyticsTracker
import app.di4.PressReaderApp
import app.startup.AppConfiguration
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Builds a fresh registration view model ([ArticleHotspot]) on every get() from the current values
 * of its providers; the authorization manager is the app's.
 */
class RegistrationViewModelProvider(
    private val analyticsTracker: ct.d_2<AnalyticsTracker>,
    private val appConfiguration: ct.d_2<AppConfiguration>,
    private val generalInfo: ct.d_2<*>,
    private val userSettings: ct.d_2<UserSettings>,
    private val serviceManager: ct.d_2<ServiceManager>
) : ct.d_2<ArticleHotspot> {

    override fun get(): ArticleHotspot = ArticleHotspot(
        appConfiguration.get(),
        userSettings.get(),
        serviceManager.get(),
        analyticsTracker.get(),
        PressReaderApp.getInstance().authorizationManager.get()
    )
}
