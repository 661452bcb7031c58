/*
 * Consumes a value in one of two ways chosen by kind. Kind 0 posts a ProfileFollowers event built
 * from the String payload and the received ToggleHolder. Any other kind treats payload as a
 * one-argument function and forwards the value to it.
 */
package app.catalog.loaders

import app.bus.EventBus
import app.events.ProfileFollowers
import functional.ThrowingConsumer
import profile.ToggleHolder

internal class EventConsumer(private val kind: Int, private val payload: Any?) : ThrowingConsumer<Any?> {

    override fun accept(o: Any?) {


        when (kind) {
            0 -> {
                // These casts only check types; a wrong type throws ClassCastException and null
                // throws NullPointerException.
                payload as String
                o as ToggleHolder

                EventBus.instance.post(ProfileFollowers(payload, o))

                return
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val listener = payload as (Any?) -> Unit

                // A payload that is not a function fails at invoke with ClassCastException.
                listener.invoke(o)

            }
        }
    }
}
