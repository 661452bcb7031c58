package app.di4

import android.content.Context
import javax.inject.Provider

/**
 * The component part that hands the context to the helpers built from it.
 */
interface ContextHelperComponent {

    /** Supplies the context held by the [ContextModule] on every get(). */
    class ContextSource(private val module: ContextModule) : Provider<Context> {
        override fun get(): Context = module.context
    }
}
