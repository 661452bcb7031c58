package rxutil

import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import logging.Logger

/** Subscriptions whose result nobody waits for: the value is dropped and an error only logged. */
object ObserverFactory {
    @JvmStatic
    fun <T> subscribe(source: SingleSource<T>): Disposable {
        val observer = ConsumerSingleObserver<T>({ }, { Logger.log(it) })
        source.subscribe(observer)
        return observer
    }
}
