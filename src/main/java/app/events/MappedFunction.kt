package app.events

/**
 * A request step that maps its value with the given function; kind tells the call sites apart.
 * It takes the value untyped, as the steps before it (raw-typed mappers) hand it on, and passes it
 * to [mapper] as the type that mapper takes.
 */
class MappedFunction<T, R : Any>(
    val kind: Int,
    private val mapper: (T) -> R,
) : io.reactivex.functions.Function<Any?, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): R = mapper(t as T)
}
