package app.callbacks2

import java.util.concurrent.CountDownLatch

/**
 * Completion action that releases a thread waiting on the latch. The kind is kept as given; every
 * kind counts the latch down.
 */
class LatchReleaseHandler(val kind: Int, private val latch: CountDownLatch) : mt.a_2 {
    override fun run() {
        latch.countDown()
    }
}
