package reactive

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

object RxSubscriptions {

    /** Subscribes and drops any error. */
    @JvmStatic
    fun subscribeSilently(completable: Completable): Disposable = completable.subscribe({}, {})
}
