/*
 * Picks what to build from an integer type: 0 wraps a view-model class map in a ViewModelFactory,
 * 1 wraps a HotspotManager in a HotspotController, and any other value yields a lenient Gson. The
 * companion adds factory builders that create a new factory on every get().
 */
package app.di4

import app.hotspots.HotspotController
import app.mirovik.HotspotManager
import com.google.gson.GsonBuilder
import javax.inject.Provider

class SwitchingProvider(
    @JvmField val type: Int,
    @JvmField val provider: Any
) : ct.d_2<Any> {

    companion object {
        /** The view-model factory over the map of [factories], built anew on each get(). */
        @JvmStatic
        fun of(factories: app.inject.FactoryMap<*>): ct.d_2<ViewModelProviderFactory> =
            ct.d_2<ViewModelProviderFactory> { ViewModelProviderFactory(factories.get()) }

        /**
         * Always uses type 0, so the given provider's get() must return the view-model
         * class-to-provider map or the cast in get() fails.
         */
        @JvmStatic
        fun create2(provider: ct.d_2<*>): SwitchingProvider = SwitchingProvider(0, provider)

        /** The view-model factory over the class-to-provider map of [providers], built anew on each get(). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun create(providers: ct.c_2<*, *>): ct.d_2<injection.ViewModelFactory> = ct.d_2<injection.ViewModelFactory> {
            injection.ViewModelFactory(
                providers.get() as Map<Class<out androidx.lifecycle.ViewModel>, javax.inject.Provider<out androidx.lifecycle.ViewModel>>
            )
        }
    }

    override fun get(): Any {
        return when (type) {
            0 -> {
                // A non-Map value throws ClassCastException here; the generic key and value types
                // are not checked at runtime.
                val map = (provider as Provider<*>).get() as Map<Class<out androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>
                ViewModelFactory(map)
            }
            1 -> {
                val manager = (provider as Provider<*>).get() as HotspotManager
                HotspotController(manager)
            }
            else -> {
                // setLenient lets the parser accept malformed JSON; a new Gson is built on every
                // call rather than cached.
                val gsonBuilder = GsonBuilder().setLenient()
                val gson = gsonBuilder.create()
                gson
            }
        }
    }
}
