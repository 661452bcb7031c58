package config

import android.content.Context
import app.startup.Cache
import ct.d_2

/** Builds the session and device [Cache] for the provided context. */
class CacheFactory(private val contextProvider: d_2<Context>) : d_2<Cache> {
    override fun get(): Cache = Cache(contextProvider.get())
}
