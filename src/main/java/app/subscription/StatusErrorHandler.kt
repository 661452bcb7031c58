package app.subscription

/**
 * Error callback of the subscription status load: the failure is logged and the service keeps its
 * previous status.
 */
object StatusErrorHandler : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        (error as? Throwable)?.let { xz.a_2.a(it) }
        return Unit
    }
}
