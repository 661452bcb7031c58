package app.rx

/**
 * Hands a Kotlin function to RxJava as a mapper; [kind] tells the call sites apart and does not
 * change what is done.
 */
class FunctionAdapter(
    val kind: Int,
    private val target: Function1<*, Any?>
) : io.reactivex.functions.Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? = (target as (Any?) -> Any?)(value)
}
