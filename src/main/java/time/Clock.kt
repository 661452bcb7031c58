package time

/** The source of the current time, replaceable where time must be controlled. */
interface Clock {
    /** Milliseconds since the epoch. */
    fun currentTimeMillis(): Long
}
