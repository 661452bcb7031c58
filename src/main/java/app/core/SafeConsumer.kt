/*
 * Adapts a Kotlin function to ThrowingConsumer by passing each value straight through.
 */
package app.core

import functional.ThrowingConsumer

internal class SafeConsumer(
    index: Int,
    private val consumer: (value: Any?) -> Unit?
) : ThrowingConsumer<Any?> {
    override fun accept(value: Any?) {
        consumer(value)
    }
}
