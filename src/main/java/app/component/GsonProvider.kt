/*
 * Supplies a new lenient Gson instance on every get() call, checked with
 * NullChecks.requireProvided before it is returned.
 */
package app.component

import checks.NullChecks
import com.google.gson.GsonBuilder
import injection.BindingFactory

class GsonProvider(private val module: ContentModule) : BindingFactory<Any> {
    override fun get(): Any {
        val gson = GsonBuilder().setLenient().create()
        NullChecks.requireProvided(gson)
        return gson
    }
}
