/*
 * Two-argument function that ignores its Unit argument and logs the error to the main logger;
 * INSTANCE lets callers share one object.
 */
package app.analytics4

import logging.Logger

class LogErrorFunction : (Unit, Throwable) -> Unit {

    override fun invoke(unit: Unit, error: Throwable) {
        Logger.main.logError(error)
    }

    companion object {
        @JvmField
        val INSTANCE = LogErrorFunction()
    }
}
