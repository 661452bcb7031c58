package app.settings

import app.di5.ApplicationModule
import com.google.gson.Gson
import ct.d_2

/** A binding of [ApplicationModule] picked by number: 2 is the shared [Gson]. */
class ApplicationModuleFactory(private val id: Int, private val module: ApplicationModule) : d_2<Gson> {
    override fun get(): Gson = when (id) {
        2 -> module.provideGson()
        else -> throw AssertionError(id)
    }
}
