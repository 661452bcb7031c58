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
 * Builds the [NavigationController]. The catalog, reachability and account providers are taken so
 * that they exist before navigation starts; the controller itself needs the context and configuration.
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
    override fun get(): NavigationController =
        NavigationController(contextProvider.get(), appConfigurationProvider.get())
}
