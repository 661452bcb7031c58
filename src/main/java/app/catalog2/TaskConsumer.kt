package app.catalog2

import app.layout.MyLibraryFragment

/**
 * Consumer adapter forwarding every value to a one-argument function.
 */
class TaskConsumer(
    private val kind: Int,
    private val callback: (Any?) -> Any?,
) : mt.e_2<Any?> {

    override fun accept(t: Any?) {
        // Every kind forwards the value unchanged. Kind 1 differs only by the read before it.
        when (kind) {
            0 -> callback.invoke(t)
            1 -> {
                // Reads MyLibraryFragment's static state before forwarding.
                val classInit = Class.forName(MyLibraryFragment::class.java.name)
                callback.invoke(t)
            }
            else -> callback.invoke(t)
        }
    }
}
