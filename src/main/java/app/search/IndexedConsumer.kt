/*
 * Passes each accepted item to handler; every index, 0, 1 or other, ends in that call.
 */
package app.search

import app.toc.TocPopup

class IndexedConsumer<T>(
    val index: Int,
    val handler: (T) -> Unit) : mt.e_2<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(item: T) = when(index) {
        0 -> handler.invoke(item)
        1 -> { TocPopup.DEFAULT_GRAVITY; handler.invoke(item) }
        else -> handler.invoke(item)
    }
}
