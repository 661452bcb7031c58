/*
 * Builds a new CacheStore on every get() from whatever the context, Cache and Gson providers
 * return at that moment, so separate calls share only what those providers share.
 */
package app.di5

import android.content.Context
import app.startup.Cache
import app.storage.CacheStore
import com.google.gson.Gson
import ct.d_2

class ProviderFactory(
    private val module: ProvidersModule,
    private val contextProvider: d_2<Context>,
    private val generalInfoProvider: d_2<Cache>,
    private val gsonProvider: d_2<Gson>
) :
        d_2<CacheStore> {
    override fun get(): CacheStore {
        val context = contextProvider.get()
        val generalInfo = generalInfoProvider.get()
        val gson = gsonProvider.get()
        // The constructor takes the Gson before the Cache, which is not the order the providers
        // are injected in.
        return CacheStore(context, gson, generalInfo)
    }
}
