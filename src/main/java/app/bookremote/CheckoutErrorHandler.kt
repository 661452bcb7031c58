package app.bookremote

import app.logging.Logger
import jt.Single

/** Logs a failed checkout and passes the failure on to the subscriber. */
object CheckoutErrorHandler {
    operator fun invoke(error: Throwable): Single<ju.o_2> {
        Logger.error("CheckoutErrorHandler", error)
        return Single.error(error)
    }
}
