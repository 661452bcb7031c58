package scheduling

import jt.Scheduler

object AppSchedulers {
    /** Runs work on Android's main thread. */
    @JvmStatic
    fun main(): Scheduler = kt.a_2.a()
}
