package app

/**
 * Process-wide slot for the worker component; null until startup publishes it.
 */
object WorkerComponentHolder {
    @JvmStatic
    var component: WorkerComponent? = null
}
