package app.core

import io.reactivex.rxjava3.core.Observable

/**
 * The app event bus for code written against RxJava 3: the same bus, and the same events, as
 * app.bus.EventBus, handed on as RxJava 3 streams.
 */
object EventBus {
    @JvmField
    val instance: EventBus = this

    fun post(event: Any) {
        app.bus.EventBus.instance.post(event)
    }

    /** The events of [type] posted from the subscription on; disposing it stops listening. */
    fun <T : Any> listen(type: Class<T>): Observable<T> = Observable.create { emitter ->
        val subscription = app.bus.EventBus.instance.listen(type)
            .subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) })
        emitter.setCancellable { subscription.dispose() }
    }
}
