package app.reactive.schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The schedulers background work runs on. */
object AppSchedulers {
    /** Disk and network work: RxJava's io scheduler. */
    @JvmField
    val background: Scheduler = Schedulers.io()
}
