package mapping

/**
 * Adapts a mapping function to RxJava's Function. Every [kind] hands the value to [target], which
 * may be an RxJava Function, a project Function or a Kotlin one-argument function; its result is
 * the mapped value, which RxJava requires to be non-null.
 */
class FunctionWrapper(private val kind: Int, private val target: Any) : mt.i_2<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        val result = when (target) {
            is io.reactivex.functions.Function<*, *> -> (target as io.reactivex.functions.Function<Any, Any?>).apply(t)
            is functional.Function<*, *> -> (target as functional.Function<Any, Any?>).apply(t)
            else -> (target as (Any) -> Any?).invoke(t)
        }
        return requireNotNull(result) { "The mapping function returned null" }
    }
}
