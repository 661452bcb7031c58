package app.settings

/** Hands the error that ends a stream on to [target]; every kind forwards the same way. */
class ErrorForwarder(private val kind: Int, private val target: (Throwable) -> Unit) : mt.e_2<Throwable> {

    override fun accept(t: Throwable) {
        target(t)
    }
}
