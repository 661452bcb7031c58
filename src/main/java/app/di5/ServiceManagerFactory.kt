/*
 * Each get() builds a new CatalogLoader around the ServiceManager that the injected provider
 * returns at that moment.
 */
package app.di5

import app.catalog.loaders.CatalogLoader
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

class ServiceManagerFactory(
    private val module: ServiceModule,
    private val serviceManagerProvider: d_2<ServiceManager>
) :
        d_2<CatalogLoader> {
    override fun get(): CatalogLoader {
        return CatalogLoader(serviceManagerProvider.get())
    }
}
