/*
 * Lets one function fill two roles: apply casts its result to SingleSource and d casts it to
 * Boolean. Any other result type throws ClassCastException.
 */
package app.catalog2

import io.reactivex.SingleSource

class LambdaFunctionAdapter(private val function: (Any?) -> Any?) : mt.i_2<Any?, SingleSource<Any?>>, mt.j_2<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(v1: Any?): SingleSource<Any?> {
        return function(v1) as SingleSource<Any?>
    }

    override fun d(v1: Any?): Boolean {
        return function(v1) as Boolean
    }
}
