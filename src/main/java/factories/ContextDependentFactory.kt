package factories

import android.content.Context
import ct.d_2

/** Hands on the context to a binding that depends on it; [id] names the binding (1: the account session). */
class ContextDependentFactory(private val contextProvider: d_2<Context>, val id: Int) : d_2<Context> {
    override fun get(): Context = contextProvider.get()
}
