package component

import android.content.Context
import app.catalog2.AccountProviderManager
import app.core.ServiceReachabilityMonitor
import app.database.tables.CatalogProvider
import app.navigation.NavigationController
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2
import encoding.EncodingFactory

/**
 * Builds the [NavigationController]: the flavor's router over the services, their reachability and
 * the screen factory. The catalog provider is taken so that it exists before navigation starts.
 */
class NavigationControllerFactory(
    private val module: EncodingFactory,
    private val contextProvider: d_2<Context>,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val serviceManagerProvider: d_2<ServiceManager>,
    private val catalogProvider: d_2<CatalogProvider>,
    private val reachabilityProvider: d_2<ServiceReachabilityMonitor>,
    private val accountProviderManagerProvider: d_2<AccountProviderManager>
) : d_2<NavigationController> {
    override fun get(): NavigationController {
        val appConfiguration = appConfigurationProvider.get()
        return app.fragments.oem.NavigationRouter(
            contextProvider.get(),
            serviceManagerProvider.get(),
            reachabilityProvider.get(),
            appConfiguration,
            app.fragments.oem.OemFragmentFactory(appConfiguration, accountProviderManagerProvider.get()),
        )
    }
}
