package app.bus

/**
 * The app event bus under this name: the same bus, and the same events, as EventBus.
 */
object RxBus : EventBus() {
    @JvmField
    val instance: RxBus = this
}
