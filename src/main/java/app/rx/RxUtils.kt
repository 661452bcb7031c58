package app.rx

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Helpers for running Rx work that no caller waits on. */
object RxUtils {

    /** Runs [work] on the io scheduler; a failure is logged. */
    @JvmStatic
    fun subscribeInBackground(work: Completable): Disposable =
        work.subscribeOn(Schedulers.io()).subscribe({}, { xz.a_2.a.d(it) })

    /** Runs [work] as it is set up; a failure is logged. */
    @JvmStatic
    fun subscribe(work: Completable): Disposable =
        work.subscribe({}, { xz.a_2.a.d(it) })
}
