/*
 * Consumer that passes each accepted value to its function; every kind, listed or not, takes the
 * same path.
 */
package app.analytics4

import functional.ThrowingConsumer

class FunctionConsumer(@JvmField val kind: Int, @JvmField val function1: (Any?) -> Any?) : ThrowingConsumer<Any?> {

    override fun accept(obj: Any?) {
        when (kind) {
            0 -> function1.invoke(obj)
            1 -> function1.invoke(obj)
            2 -> function1.invoke(obj)
            else -> function1.invoke(obj)
        }
    }
}
