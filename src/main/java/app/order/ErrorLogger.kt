/*
 * Singleton Throwable handler that passes each error to Logger.d and returns nothing.
 */
package app.order

import logging.Logger

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.d(e)
    }
}
