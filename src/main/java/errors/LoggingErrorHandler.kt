package errors

import logging.Logger

/**
 * Error callback for work whose failure needs no handling beyond the log.
 */
class LoggingErrorHandler : mt.e_2<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error(t)
    }
}
