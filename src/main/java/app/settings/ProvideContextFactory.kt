package app.settings

import android.content.Context
import app.di4.ContextModule
import ct.d_2

/** Provides the context held by the [ContextModule]. */
class ProvideContextFactory(private val module: ContextModule) : d_2<Context> {
    override fun get(): Context = module.context
}
