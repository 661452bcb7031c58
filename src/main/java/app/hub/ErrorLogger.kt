/*
 * Passes "BOOK" and then the throwable's message, or an empty string when it is null, to the
 * xz.a_2.a logger.
 */
package app.hub

object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        val logger = xz.a_2.a
        logger.n("BOOK")
        logger.c(it.message ?: "")
    }
}
