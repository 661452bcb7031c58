package app.catalog.loaders

/**
 * Hands a request's error on to its target, a function of the error; kind 0 is the only kind
 * its callers use, and it names that form of target.
 */
internal class ErrorHandler(private val kind: Int, private val target: (Throwable?) -> Unit) : mt.e_2<Throwable> {
    override fun accept(error: Throwable) {
        target(error)
    }
}
