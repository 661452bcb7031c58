package background

import io.reactivex.schedulers.Schedulers

/**
 * The schedulers that background work runs on.
 */
object BackgroundSchedulers {
    /** For blocking work such as network and disk access. */
    @JvmField
    val io: jt.Scheduler = jt.r_2.wrapSource(Schedulers.io())
}
