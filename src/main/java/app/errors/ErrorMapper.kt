package app.errors

/**
 * Error side of a request whose failure needs no answer beyond a log entry.
 */
class ErrorMapper : mt.e_2<Throwable> {
    override fun accept(t: Throwable) {
        xz.a_2.a.d(t)
    }
}
