package app.analytics4

import java.util.concurrent.Callable

/** Startup work of [tracker], run off the main thread: sends the linked services to the Braze user. */
class BrazeStartupTask(private val tracker: BrazeTracker) : Callable<Any> {
    override fun call(): Any {
        tracker.syncLinkedServices()
        return Unit
    }
}
