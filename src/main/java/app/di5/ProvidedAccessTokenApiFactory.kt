/*
 * Each get() takes a CacheStore from the injected provider, uses it as a Storage to create the
 * AccessTokenApi service, passes that to l0_2.c and returns it.
 */
package app.di5

import api.auth.AccessTokenApi
import app.storage.CacheStore
import app.storage.Storage
import ct.d_2
import y.l0_2

class ProvidedAccessTokenApiFactory(private val module: AppModule, private val provider: d_2<CacheStore>) :
        d_2<AccessTokenApi> {
    override fun get(): AccessTokenApi {
        val storage: Storage = provider.get()
        // The CacheStore is only used through its Storage type, so any Storage the provider
        // returns would serve here.
        val service = storage.create(AccessTokenApi::class.java)
        l0_2.c(service)
        return service
    }
}
