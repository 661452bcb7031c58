package threading

import jt.Scheduler

object UiSchedulers {
    /** Runs work on Android's main thread. */
    @JvmStatic
    fun mainThread(): Scheduler = kt.a_2.a()
}
