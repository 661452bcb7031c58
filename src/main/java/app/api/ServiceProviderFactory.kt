package app.api

import android.content.Context
import app.startup.Cache
import app.storage.CacheStore
import com.google.gson.Gson

/**
 * Builds the HTTP API creator from the current context, JSON reader and app cache on each get().
 */
class ServiceProviderFactory(
    private val context: iu.a_2<Context>,
    private val gson: iu.a_2<Gson>,
    private val cache: iu.a_2<Cache>
) : ct.d_2<CacheStore> {

    override fun get(): CacheStore = CacheStore(context.get(), gson.get(), cache.get())
}
