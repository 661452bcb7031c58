package bus

/**
 * The app event bus under this name: the same bus, and the same events, as app.bus.EventBus.
 */
object AppEventBus : app.bus.EventBus() {
    @JvmField
    val instance: AppEventBus = this
}
