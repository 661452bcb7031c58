package subjects

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/** Connectivity changes: true when connected. New subscribers get the latest state first. */
class NetworkSubject : Subject<Boolean>() {
    private val states: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override fun subscribeActual(observer: Observer<in Boolean>) {
        states.subscribe(observer)
    }

    override fun onSubscribe(d: Disposable) = states.onSubscribe(d)

    override fun onNext(t: Boolean) = states.onNext(t)

    override fun onError(e: Throwable) = states.onError(e)

    override fun onComplete() = states.onComplete()

    override fun hasObservers(): Boolean = states.hasObservers()

    override fun hasThrowable(): Boolean = states.hasThrowable()

    override fun hasComplete(): Boolean = states.hasComplete()

    override fun getThrowable(): Throwable? = states.throwable
}
