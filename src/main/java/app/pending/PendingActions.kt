package app.pending

import app.events.ServiceChangedEvent
import java.util.ArrayDeque

/**
 * Actions put off until an event comes, such as the service change that follows a sign-in. They
 * are queued per event class; whoever receives the event pops and runs its queue.
 */
class PendingActions {
    val actions: MutableMap<Class<*>, ArrayDeque<Runnable>> = HashMap()

    fun add(action: Runnable, event: Class<*> = ServiceChangedEvent::class.java) {
        actions.getOrPut(event) { ArrayDeque() }.add(action)
    }

    /** Drops the actions waiting for [event]. */
    fun clear(event: Class<*>) {
        actions.remove(event)
    }
}
