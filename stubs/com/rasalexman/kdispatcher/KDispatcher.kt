// Stand-in for the outside event-dispatcher library com.rasalexman.kdispatcher (not served by Maven Central):
// an in-process dispatcher keeping subscribers per event name, ordered by priority, with call/subscribe/unsubscribe.
package com.rasalexman.kdispatcher

/** A dispatcher: subscribers per event name plus the priority stored for each subscriber. */
interface IDispatcher {
    /** Subscribers of each event name, in delivery order. */
    val handlers: MutableMap<String, MutableList<(Notification<Any>) -> Unit>>

    /** Priority stored for each subscriber (lower first; null sorts before any number). */
    val priorityListeners: MutableMap<Any, Int?>
}

/** The process-wide dispatcher. */
object KDispatcher : IDispatcher {
    override val handlers: MutableMap<String, MutableList<(Notification<Any>) -> Unit>> = HashMap()
    override val priorityListeners: MutableMap<Any, Int?> = HashMap()
}

/**
 * Adds [handler] to the subscribers of [event]; the list is kept sorted by priority
 * (stable, so equal priorities keep their subscription order).
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> IDispatcher.subscribe(event: String, priority: Int? = null, handler: (Notification<T>) -> Unit) {
    synchronized(this) {
        val list = handlers.getOrPut(event) { ArrayList() }
        val h = handler as (Notification<Any>) -> Unit
        if (!list.contains(h)) list.add(h)
        priorityListeners[h] = priority
        list.sortWith { a, b -> compareValues(priorityListeners[a], priorityListeners[b]) }
    }
}

/** Removes [handler] from the subscribers of [event]; the event is dropped once it has none left. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> IDispatcher.unsubscribe(event: String, handler: (Notification<T>) -> Unit) {
    synchronized(this) {
        val list = handlers[event] ?: return
        val h = handler as (Notification<Any>) -> Unit
        if (list.remove(h)) priorityListeners.remove(h)
        if (list.isEmpty()) handlers.remove(event)
    }
}

/** Removes every subscriber of [event]. */
fun IDispatcher.unsubscribeAll(event: String) {
    synchronized(this) {
        val list = handlers.remove(event) ?: return
        list.forEach { priorityListeners.remove(it) }
    }
}

/**
 * Delivers a [Notification] carrying [event] and [data] to each subscriber of [event], in priority order.
 * A snapshot of the subscribers is taken first, so handlers may subscribe or unsubscribe while being called.
 */
@Suppress("UNCHECKED_CAST")
fun <T> IDispatcher.call(event: String, data: T? = null) {
    val snapshot = synchronized(this) { handlers[event]?.toList() } ?: return
    val notification = Notification(event, data) as Notification<Any>
    snapshot.forEach { it(notification) }
}

