package eventbus

/**
 * The app event bus under this name: the same bus, and the same events, as app.bus.EventBus.
 */
object EventBus : app.bus.EventBus() {
    @JvmField
    val instance: EventBus = this
}
