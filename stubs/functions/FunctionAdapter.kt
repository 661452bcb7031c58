// Stands for the Kotlin-lambda-to-RxJava-Function adapter (an io.reactivex.functions.Function that calls a kotlin Function1).
package functions

/**
 * Hands each value to [target] and returns its result. The kind is kept as given.
 */
class FunctionAdapter<T : Any, R : Any>(val kind: Int, private val target: (T) -> R) : mt.i_2<T, R> {
    override fun apply(t: T): R = target(t)
}
