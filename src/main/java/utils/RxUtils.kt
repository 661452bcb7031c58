package utils

import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver

object RxUtils {

    /** Runs the source for its side effects: the value is dropped and an error is only logged. */
    @JvmStatic
    fun <T> subscribeSilently(source: SingleSource<T>): Disposable {
        val observer = ConsumerSingleObserver<T>({ }, { xz.a_2.a(it) })
        source.subscribe(observer)
        return observer
    }
}
