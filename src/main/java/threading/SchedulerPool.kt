package threading

import jt.Scheduler

/** The schedulers that background work runs on. */
object SchedulerPool {
    /** For I/O-bound work: network, disk and database. */
    @JvmField
    val background: Scheduler = fu.a_2.c
}
