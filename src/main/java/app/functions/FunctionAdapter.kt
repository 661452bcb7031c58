package app.functions

/**
 * A request step that hands its value to the given function; kind tells the call sites apart.
 */
class FunctionAdapter<T : Any, R : Any>(
    val kind: Int,
    private val function: (T) -> R,
) : mt.i_2<T, R> {
    override fun apply(t: T): R = function(t)
}
