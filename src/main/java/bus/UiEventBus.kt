package bus

/**
 * The app event bus that carries the page view's UI actions; the same stream as app.bus.EventBus.
 */
object UiEventBus : app.bus.EventBus() {
    @JvmField
    val instance: UiEventBus = this
}
