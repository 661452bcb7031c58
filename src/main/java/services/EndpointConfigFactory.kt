package services

import app.catalog.loaders.ConnectivityChecker
import app.startup.AppConfiguration
import ct.d_2

/** Builds the [ConnectivityChecker] for the configured endpoints. */
class EndpointConfigFactory(private val appConfigurationProvider: d_2<AppConfiguration>) : d_2<ConnectivityChecker> {
    override fun get(): ConnectivityChecker = ConnectivityChecker(appConfigurationProvider.get())
}
