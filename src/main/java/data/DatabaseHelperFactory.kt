package data

import android.content.Context
import app.core.DatabaseHelper
import app.startup.AppConfiguration
import app.startup.Cache
import app.startup.UserSettings
import ct.d_2

/** Builds the app's [DatabaseHelper]. */
class DatabaseHelperFactory(
    private val contextProvider: d_2<Context>,
    private val userSettingsProvider: d_2<UserSettings>,
    private val cacheProvider: d_2<Cache>,
    private val appConfigurationProvider: d_2<AppConfiguration>
) : d_2<DatabaseHelper> {
    override fun get(): DatabaseHelper = DatabaseHelper(
        contextProvider.get(),
        userSettingsProvider.get(),
        cacheProvider.get(),
        appConfigurationProvider.get()
    )
}
