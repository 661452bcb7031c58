package app.rx

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

object DisposableUtils {

    /** Puts [disposable] into [container], so that it is disposed with it. */
    @JvmStatic
    fun add(container: DisposableContainer, disposable: Disposable): Boolean =
        container.add(disposable)
}
