package subjects

import io.reactivex.Observer
import io.reactivex.subjects.ReplaySubject

/**
 * A source fed from outside: values emitted before anyone subscribes are kept and replayed, so a
 * result that arrives early is not lost.
 */
class ValueSubject<T : Any> : jt.Observable<T>() {
    private val values: ReplaySubject<T> = ReplaySubject.create()

    override fun subscribeActual(observer: Observer<in T>) {
        values.subscribe(observer)
    }

    fun emit(value: T) {
        values.onNext(value)
    }

    fun onComplete() {
        values.onComplete()
    }
}
