package app.extensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

// Screens that read RxJava 3 streams by the short member names of RxJava 2's (gu.a_2, jt.m_2);
// each of these hands on to the real member.

/** getValue: the latest value, null while there is none. */
fun <T : Any> BehaviorSubject<T>.s(): T? = value

/** subscribe with an onNext callback. */
fun <T : Any> Observable<T>.l(onNext: (T) -> Unit): Disposable = subscribe(onNext)

/**
 * observeOn with an RxJava 2 scheduler: the values, errors and completion are handed on as an
 * RxJava 2 stream on [scheduler]; disposing that stream disposes the subscription to this one.
 */
fun <T : Any> Observable<T>.k(scheduler: io.reactivex.Scheduler): jt.Observable<T> =
    jt.Observable.wrapSource(io.reactivex.Observable.create<T> { emitter ->
        val subscription = subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
        emitter.setCancellable { subscription.dispose() }
    }).k(scheduler)
