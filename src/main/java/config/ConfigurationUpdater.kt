package config

import android.content.Context
import app.startup.AppConfiguration
import app.startup.RemoteConfigManager

/** Updates the app configuration from the remote config. */
class ConfigurationUpdater(
    val context: Context,
    val appConfiguration: AppConfiguration,
    val remoteConfig: RemoteConfigManager
)
