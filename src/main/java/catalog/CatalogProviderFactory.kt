package catalog

import app.database.tables.CatalogProvider
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/**
 * Builds the [CatalogProvider] over the service manager. The network client, configuration and
 * catalog store are taken so that they exist before the catalog is read.
 */
class CatalogProviderFactory(
    private val serviceManagerProvider: d_2<ServiceManager>,
    private val networkClientProvider: javax.inject.Provider<*>,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val catalogStoreProvider: javax.inject.Provider<*>
) : d_2<CatalogProvider> {
    override fun get(): CatalogProvider = CatalogProvider(serviceManagerProvider.get())
}
