/*
 * Wraps a function as a ThrowingConsumer that forwards each accepted value to it.
 */
package app.layout

import functional.ThrowingConsumer

class ConsumerDelegate(
    private val tag: Int,
    private val invoker: (Any?) -> Unit
) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        // Every tag reaches the same invoker call; tag 0 first reads
        // MyLibraryFragment.DEFAULT_VALUE.
        when (tag) {
            0 -> { MyLibraryFragment.DEFAULT_VALUE; invoker(t) }
            1 -> invoker(t)
            else -> invoker(t)
        }
    }
}
