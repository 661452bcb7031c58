package rxutils

import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver

object RxUtils {
    /** Subscribes for the side effect only: completion and errors are both ignored. */
    @JvmStatic
    fun subscribeSilently(source: CompletableSource): Disposable {
        val observer = CallbackCompletableObserver({ }, { })
        source.subscribe(observer)
        return observer
    }
}
