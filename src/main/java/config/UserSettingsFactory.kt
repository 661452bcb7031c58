package config

import android.content.Context
import app.startup.AppConfiguration
import app.startup.Cache
import app.startup.UserSettings
import ct.d_2

/** Builds [UserSettings] from the context, the app configuration and the cache. */
class UserSettingsFactory(
    private val contextProvider: d_2<Context>,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val cacheProvider: d_2<Cache>
) : d_2<UserSettings> {
    override fun get(): UserSettings =
        UserSettings(contextProvider.get(), appConfigurationProvider.get(), cacheProvider.get())
}
