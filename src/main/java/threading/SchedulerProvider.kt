package threading

import jt.Scheduler

object SchedulerProvider {
    /** The I/O scheduler, for network, disk and database work. */
    @JvmStatic
    fun io(): Scheduler = fu.a_2.c
}
