/*
 * Error callback that swallows every Throwable it receives, without logging or rethrowing it.
 */
package app.galsalix

object IgnoreErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(p0: Throwable) {
        // do nothing
    }
}
