package app.mylibrary

import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a Kotlin lambda to an RxJava Consumer of any value.
 */
class ConsumerAdapter(private val type: Int, private val action: (Any) -> Unit) : Consumer<Any> {
    override fun accept(value: Any) {
        action(value)
    }
}
