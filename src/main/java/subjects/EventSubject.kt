package subjects

import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * A source fed from outside: each value goes to the observers subscribed at that moment; values
 * emitted before a subscription are not replayed.
 */
class EventSubject<T : Any> : jt.Observable<T>() {
    private val values: PublishSubject<T> = PublishSubject.create()

    override fun subscribeActual(observer: Observer<in T>) {
        values.subscribe(observer)
    }

    fun onNext(value: T) {
        values.onNext(value)
    }
}
