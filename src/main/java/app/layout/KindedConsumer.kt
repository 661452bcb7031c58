/*
 * Wraps a function as a ThrowingConsumer that forwards each accepted value to it.
 */
package app.layout

import functional.ThrowingConsumer

class KindedConsumer(
    private val kind: Int,
    private val payload: (Any?) -> Unit
) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        // Every kind reaches the same payload call; kind 0 first reads
        // MyLibraryFragment.DEFAULT_VALUE.
        when (kind) {
            0 -> { MyLibraryFragment.DEFAULT_VALUE; payload(t) }
            1 -> payload(t)
            else -> payload(t)
        }
    }
}
