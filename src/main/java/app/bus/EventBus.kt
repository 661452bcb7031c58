package app.bus

import io.reactivex.Observable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

/**
 * The app-wide event bus. Every bus name of the app is this one bus: post hands an event to each
 * current listener of its type, and the listening calls all give the events of one type posted from
 * the moment of subscribing on. Events are kept for subscribers that lag, so none is lost.
 */
open class EventBus protected constructor() {

    fun post(event: Any) {
        events.onNext(event)
    }

    fun publish(event: Any) {
        post(event)
    }

    fun <T> listen(type: Class<T>): jt.g_2<T> {
        return jt.g_2.wrapSource(events.onBackpressureBuffer().ofType(type))
    }

    fun <T> observe(type: Class<T>): jt.g_2<T> = listen(type)

    inline fun <reified T> observe(): jt.g_2<T> = listen(T::class.java)

    fun <T> subscribe(type: Class<T>): jt.g_2<T> = listen(type)

    fun <T> ofType(type: Class<T>): jt.g_2<T> = listen(type)

    fun <T> toObservable(type: Class<T>): jt.g_2<T> = listen(type)

    fun <T> observable(type: Class<T>): Observable<T> = listen(type).toObservable()

    companion object : EventBus() {
        /** The one stream under every name of the bus. */
        private val events: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

        @JvmField
        val instance: EventBus = this

        @JvmField
        val INSTANCE: EventBus = this
    }
}
