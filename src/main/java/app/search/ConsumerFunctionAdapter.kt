/*
 * Lets one callback serve two interfaces: accept calls it and drops the result, and apply casts
 * the result to Pair.
 */
package app.search

internal class ConsumerFunctionAdapter constructor(val callback: (Any?) -> Any?) :
    mt.i_2<Any, Pair<*, *>>, mt.e_2<Any?> {
    override fun accept(p0: Any?) {
        callback(p0)
    }

    override fun apply(p0: Any): Pair<*, *> {
        // Throws ClassCastException when callback returns something other than a Pair.
        return callback(p0) as Pair<*, *>
    }

}
