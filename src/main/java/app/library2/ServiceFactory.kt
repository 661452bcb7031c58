/*
 * Provides a BookOpener or an ApiService on each get, depending on which constructor set the mode.
 */
package app.library2

import app.api.ServiceProvider
import app.api.ServiceProviderFactory
import app.api.ServiceProviderImpl
import app.catalog4.CatalogRepository
import app.modules.ApiModule
import app.services.ApiService
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

class ServiceFactory : ct.d_2<Any> {
    // 0 builds the book opener, 1 provides the api service
    private val mode: Int
    private val _provider: Provider<*>
    private val _dependency: Any

    /**
     * _dependency stores the ServiceManager provider, and get casts it back to Provider.
     */
    constructor(bookRepository: ct.d_2<CatalogRepository>, serviceManager: ct.d_2<ServiceManager>) {
        mode = 0
        _provider = bookRepository
        _dependency = serviceManager
    }

    /**
     * Mode 0 calls get on both stored providers each time, so every call builds a new BookOpener.
     * Any other mode creates ApiService from the provider, passes it to y.l0_2.c and returns it.
     */
    override fun get(): Any = when (mode) {
        0 -> app.library2.BookOpener(
            _provider.get() as CatalogRepository,
            (_dependency as Provider<*>).get() as ServiceManager
        )
        else -> {
            val provider: ServiceProvider = _provider.get() as ServiceProviderImpl
            val service = provider.create(ApiService::class.java)
            y.l0_2.c(service)
            service
        }
    }

    constructor(module: ApiModule, provider: ServiceProviderFactory) {
        mode = 1
        _dependency = module
        _provider = provider
    }
}
