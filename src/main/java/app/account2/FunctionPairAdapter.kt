/*
 * Exposes a two-argument function as a BiFunction; a result that is not a Pair throws
 * ClassCastException.
 */
package app.account2

import functional.BiFunction

class FunctionPairAdapter(private val function: (Any, Any) -> Any) : BiFunction<Any, Any, Pair<*, *>> {
    override fun apply(t: Any, u: Any): Pair<*, *> {
        return function.invoke(t, u) as Pair<*, *>
    }
}
