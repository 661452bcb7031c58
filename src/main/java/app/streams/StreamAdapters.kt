package app.streams

import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource

/** Adapts streams of other kinds to the Rx types the screens chain on. */
object StreamAdapters {

    /** [work] as a Completable that can also be read as a Flowable that ends when the work ends. */
    @JvmStatic
    fun toRx(work: CompletableSource): FusedCompletable = FusedCompletable(work)
}

/** A Completable over [source] that hands out its Flowable form directly (RxJava's FuseToObservable). */
class FusedCompletable(private val source: CompletableSource) : jt.b_2(), pt.b_2<Any?> {

    override fun subscribeActual(observer: CompletableObserver) {
        source.subscribe(observer)
    }

    override fun e(): jt.g_2<Any?> = rt.r_2(source)
}
