package config

import android.content.Context
import app.startup.AppConfiguration
import ct.d_2

/** Builds the [AppConfiguration] for the provided context. */
class AppConfigurationFactory(private val contextProvider: d_2<Context>) : d_2<AppConfiguration> {
    override fun get(): AppConfiguration = AppConfiguration(contextProvider.get())
}
