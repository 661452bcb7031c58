package app.settings

/** Hands each value of a stream on to [target]; every kind forwards the same way. */
class ResultForwarder<T>(private val kind: Int, private val target: (T) -> Unit) : mt.e_2<T> {

    override fun accept(t: T) {
        target(t)
    }
}
