// Stand-in for the outside event-dispatcher library com.rasalexman.kdispatcher (not served by Maven Central):
// the notification handed to each subscriber of an event.
package com.rasalexman.kdispatcher

/** One dispatched event: its [eventName] and the [data] passed to `call` (may be null). */
class Notification<T>(val eventName: String, val data: T?) {
    override fun toString(): String = "Notification(eventName=$eventName, data=$data)"
}
