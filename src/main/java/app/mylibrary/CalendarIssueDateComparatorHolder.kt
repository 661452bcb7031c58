package app.mylibrary

import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a Kotlin lambda to an RxJava Consumer of any value.
 */
class ConsumerAdapter(private val type: Int, private val action: (Any) -> Unit) : Consumer<Any>, (Any) -> Unit {
    override fun accept(value: Any) {
        action(value)
    }

    /** The same as [accept], for the RxJava 2 operators that take a Kotlin function. */
    override fun invoke(value: Any) = accept(value)
}
