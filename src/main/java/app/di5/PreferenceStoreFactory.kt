package app.di5

import android.content.Context
import app.preferences.PreferenceStore
import app.startup.Cache
import com.google.gson.Gson
import ct.d_2

/** Builds the [PreferenceStore] from the context, the cache and the shared Gson. */
class PreferenceStoreFactory(
    private val module: ApplicationModule,
    private val contextProvider: d_2<Context>,
    private val cacheProvider: d_2<Cache>,
    private val gsonProvider: d_2<Gson>
) : d_2<PreferenceStore> {
    override fun get(): PreferenceStore = PreferenceStore(contextProvider.get(), cacheProvider.get(), gsonProvider.get())
}
