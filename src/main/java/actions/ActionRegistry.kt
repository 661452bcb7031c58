package actions

import java.util.Collections

/** The actions registered at start, kept in the order they were registered. */
class ActionRegistry {
    private val registered: MutableList<Any> = Collections.synchronizedList(ArrayList())

    fun register(action: Any) {
        registered.add(action)
    }

    /** A copy of the registered actions, in registration order. */
    val actions: List<Any>
        get() = synchronized(registered) { ArrayList(registered) }
}
