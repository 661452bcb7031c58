/*
 * Each get() takes a CacheStore from the injected provider, has it create the DataApi service as a
 * Storage, passes it to l0_2.c and returns it.
 */
package app.di5

import api.DataApi
import app.storage.CacheStore
import app.storage.Storage
import ct.d_2
import y.l0_2

class ProvidedDataApiFactory(private val module: AppModule, private val provider: d_2<CacheStore>) :
        d_2<DataApi> {
    override fun get(): DataApi {
        val storage: Storage = provider.get()
        val service = storage.create(DataApi::class.java)
        l0_2.c(service)
        return service
    }
}
