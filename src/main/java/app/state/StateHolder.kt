package app.state

/**
 * Names the states shared between screens; [Value] is one such state, taken as a whole by readers
 * on any thread.
 */
object StateHolder {

    /** One state as it was set: its [value] and the time it was set, in milliseconds. */
    class Value(@JvmField val value: Any?) {
        @JvmField
        val setAt: Long = System.currentTimeMillis()
    }
}
