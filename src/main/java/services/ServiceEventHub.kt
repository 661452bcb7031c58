package services

import app.bus.EventBus

/**
 * Where service events go: the event bus attached at start. Like [ServiceProvider], code that has
 * no bus injected reaches it here; the last bus attached is used.
 */
object ServiceEventHub {
    @Volatile
    var target: EventBus? = null
        private set

    @JvmStatic
    fun attach(eventTarget: EventBus) {
        target = eventTarget
    }
}
