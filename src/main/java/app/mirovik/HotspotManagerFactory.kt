package app.mirovik

import android.content.Context
import app.core.AlertHelper
import app.core.ServiceReachabilityMonitor
import app.startup.AppConfiguration
import app.startup.RemoteConfigManager
import app.startup.UserSettings
import ct.d_2

/** Builds the [HotspotManager]; the remote config is handed on lazily, as [MirovikFactory] does. */
class HotspotManagerFactory(
    private val contextProvider: d_2<Context>,
    private val monitorProvider: d_2<ServiceReachabilityMonitor>,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val userSettingsProvider: d_2<UserSettings>,
    private val alertHelperProvider: d_2<AlertHelper>,
    private val remoteConfigProvider: d_2<RemoteConfigManager>
) : d_2<HotspotManager> {
    override fun get(): HotspotManager = HotspotManager(
        contextProvider.get(),
        monitorProvider.get(),
        appConfigurationProvider.get(),
        userSettingsProvider.get(),
        alertHelperProvider.get(),
        ct.b_2.a(remoteConfigProvider)
    )
}
