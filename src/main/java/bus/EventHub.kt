package bus

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The app event bus as a hub of typed event streams: eventsOf picks the events of one type, and
 * listen hands each of them to a listener. The same bus, and the same events, as app.bus.EventBus.
 */
object EventHub : app.bus.EventBus() {
    @JvmField
    val instance: EventHub = this

    fun <T> eventsOf(type: Class<T>): Events<T> = Events(listen(type))

    /** The events of one type; listen starts delivering them and returns the subscription. */
    class Events<T> internal constructor(private val source: jt.g_2<T>) {
        fun listen(listener: Consumer<in T>): Disposable = source.subscribe(listener)
    }
}
