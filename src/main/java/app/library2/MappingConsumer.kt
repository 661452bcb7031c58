/*
 * Works as both Consumer and Function: accept runs function and drops its result, and apply casts
 * the result to SingleSource for kind 0 or List otherwise.
 */
package app.library2

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import functional.Function

class MappingConsumer(val kind: Int, val function: (Any?) -> Any?)
    : Function<Any, Any>, Consumer<Any> {
    override fun accept(o: Any) {
        when (kind) {
            0 -> function(o)
            else -> function(o)
        }
    }

    override fun apply(o: Any): Any = when (kind) {
        0 -> function(o) as SingleSource<*>
        else -> function(o) as List<*>
    }
}
