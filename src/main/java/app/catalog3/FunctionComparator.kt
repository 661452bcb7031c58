/*
 * Adapts a two-argument Kotlin function to Comparator and returns its result unchanged.
 */
package app.catalog3

class FunctionComparator(val function: (Any?, Any?) -> Int) : Comparator<Any?> {
    override fun compare(t0: Any?, t1: Any?): Int {
        val ret = function(t0, t1)

        return ret
    }
}
