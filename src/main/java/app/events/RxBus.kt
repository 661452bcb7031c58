package app.events

/**
 * The app event bus under this name: the same bus, and the same events, as app.bus.EventBus.
 */
object RxBus : app.bus.EventBus() {
    @JvmField
    val instance: RxBus = this
}
