/*
 * Lets one stored function serve both interfaces: f invokes it with two arguments, d with one,
 * returning Boolean.
 */
package app.catalog2

class FunctionAdapter2(val function: Function<*>) : mt.b_2<Any?, Any?>, mt.j_2<Any?> {
    override fun f(t: Any?, u: Any?) {
        (function as (Any?, Any?) -> Any?).invoke(t, u)
    }

    override fun d(t: Any?): Boolean {
        return (function as (Any?) -> Any?).invoke(t) as Boolean
    }
}
