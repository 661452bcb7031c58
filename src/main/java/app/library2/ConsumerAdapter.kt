/*
 * RxJava Consumer that hands each value to action; both kind branches do the same.
 */
package app.library2

import io.reactivex.functions.Consumer

class ConsumerAdapter (
    val kind: Int, val action: (Any?) -> Any?
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> action(value)
            else -> action(value)
        }
    }
}
