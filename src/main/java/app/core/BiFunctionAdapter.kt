/*
 * Lets one two-argument lambda serve two callback interfaces; c casts the lambda's result to List.
 */
package app.core

class BiFunctionAdapter(val function: (Any?, Any?) -> Any?) : mt.b_2<Any?, Any?>, mt.c_2<Any, Any, List<*>> {
    override fun c(t: Any, u: Any): List<*> = function(t, u) as List<*>

    override fun f(t: Any?, u: Any?) {
        function(t, u)
    }
}
