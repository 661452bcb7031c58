package app.analytics5

/**
 * Hands a request's error to [action]; kind tells the call sites apart, every kind does the same.
 */
class ErrorConsumer(val kind: Int, val action: (Throwable) -> Unit) : mt.e_2<Throwable> {

    override fun accept(t: Throwable) {
        action.invoke(t)
    }
}
