/*
 * Adapts a Kotlin function to ThrowingConsumer; every tag value, known or not, hands the item
 * straight to the same block.
 */
package app.authorization

import functional.ThrowingConsumer

class ConsumerDelegate<T>(val tag: Int, val block: (T) -> Unit) : ThrowingConsumer<T> {
    override fun accept(t: T) {
        when (tag) {
            0 -> block(t)
            1 -> block(t)
            2 -> block(t)
            3 -> block(t)
            4 -> block(t)
            else -> block(t)
        }
    }
}
