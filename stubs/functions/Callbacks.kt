// Stands for RxJava 2's internal Functions.ON_ERROR_MISSING (the error callback used when a subscriber gave none).
package functions

object Callbacks {
    /** Hands an error that nobody subscribed for to the global RxJava error handler. */
    @JvmField
    val missingErrorHandler: mt.e_2<Throwable> = handlers.Callbacks.MISSING_ERROR_HANDLER
}
