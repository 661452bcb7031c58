package app.api

import android.content.Context
import app.startup.Cache
import app.storage.CacheStore
import com.google.gson.Gson
import javax.inject.Provider

/**
 * Builds the HTTP API creator from the current context, JSON reader and app cache on each get().
 */
class ServiceProviderFactory(
    private val context: Provider<Context>,
    private val gson: Provider<Gson>,
    private val cache: Provider<Cache>
) : ct.d_2<CacheStore> {

    override fun get(): CacheStore = CacheStore(context.get(), gson.get(), cache.get())
}
