/*
 * Each get() takes a CacheStore from the injected provider, has it create the ServiceApi service
 * as a Storage, passes it to l0_2.c and returns it.
 */
package app.di5

import api.ServiceApi
import app.storage.CacheStore
import app.storage.Storage
import ct.d_2
import y.l0_2

class ProvidedServiceApiFactory(private val module: AppModule, private val provider: d_2<CacheStore>) :
        d_2<ServiceApi> {
    override fun get(): ServiceApi {
        val storage: Storage = provider.get()
        val service = storage.create(ServiceApi::class.java)
        l0_2.c(service)
        return service
    }
}
