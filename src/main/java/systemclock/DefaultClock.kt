package systemclock

import time.Clock

/** The device's wall clock. */
class DefaultClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
