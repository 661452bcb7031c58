package async

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import java.util.concurrent.Callable

/**
 * A one-shot background task: runs its work when subscribed and delivers the single result.
 * [runOn] picks where the work runs, [deliverOn] where the result is handed over.
 */
open class ObservableTask<T : Any>(private val source: Single<T>) : jt.s_2<T>() {

    constructor(callable: Callable<T>) : this(Single.fromCallable(callable))

    override fun subscribeActual(observer: SingleObserver<in T>) {
        source.subscribe(observer)
    }

    fun runOn(scheduler: Scheduler): ObservableTask<T> = ObservableTask(source.subscribeOn(scheduler))

    fun deliverOn(scheduler: Scheduler): ObservableTask<T> = ObservableTask(source.observeOn(scheduler))

    /** Runs the task and waits for its result; the task's error is thrown here. */
    fun await(): T = source.blockingGet()
}
