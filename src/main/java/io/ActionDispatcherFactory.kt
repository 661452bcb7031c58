package io

import ct.d_2

/** Provides a new [ActionDispatcher]. */
class ActionDispatcherFactory : d_2<ActionDispatcher> {
    override fun get(): ActionDispatcher = ActionDispatcher()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = ActionDispatcherFactory()
    }
}
