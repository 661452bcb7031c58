package injection

import android.content.Context
import app.analytics.AnalyticsTracker
import app.auth.AuthorizationManager
import app.catalog2.AccountProviderManager
import app.catalog2.ServiceStateTracker
import app.startup.AppConfiguration
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager
import network.RequestClient
import startup.BaseFragment
import storage.StorageManager

/**
 * The app-wide objects that the feature components build their providers from.
 */
interface CoreComponent {
    fun context(): Context

    fun analyticsTracker(): AnalyticsTracker

    fun authorizationManager(): AuthorizationManager

    fun serviceManager(): ServiceManager

    fun requestClient(): RequestClient

    fun accountProviderManager(): AccountProviderManager

    fun serviceStateTracker(): ServiceStateTracker

    fun baseFragment(): BaseFragment

    fun storageManager(): StorageManager

    fun userSettings(): UserSettings

    fun appConfiguration(): AppConfiguration
}
