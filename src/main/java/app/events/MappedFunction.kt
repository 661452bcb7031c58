package app.events

/**
 * A request step that maps its value with the given function; kind tells the call sites apart.
 */
class MappedFunction<T : Any, R : Any>(
    val kind: Int,
    private val mapper: (T) -> R,
) : io.reactivex.functions.Function<T, R> {
    override fun apply(t: T): R = mapper(t)
}
