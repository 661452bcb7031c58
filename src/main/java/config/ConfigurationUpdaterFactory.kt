package config

import android.content.Context
import app.startup.AppConfiguration
import app.startup.RemoteConfigManager
import ct.d_2

/** Builds the [ConfigurationUpdater]. */
class ConfigurationUpdaterFactory(
    private val contextProvider: d_2<Context>,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val remoteConfigProvider: d_2<RemoteConfigManager>
) : d_2<ConfigurationUpdater> {
    override fun get(): ConfigurationUpdater = ConfigurationUpdater(contextProvider.get(), appConfigurationProvider.get(), remoteConfigProvider.get())
}
