/*
 * Wraps a two-argument function as a BiConsumer, dropping its return value.
 */
package app.analytics4

import functional.BiConsumer

class BiConsumerAdapter(@JvmField val function: (Any?, Any?) -> Any?) : BiConsumer<Any?, Any?> {

    override fun accept(first: Any?, second: Any?) {
        function.invoke(first, second)
    }
}
