/*
 * Sends each received Throwable to the shared Logger as an error.
 */
package app.hub

import logging.Logger

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Logger.instance.logError(t)
    }
}
