/*
 * Adapts a ResultStateUpdater to mt.e_2 by forwarding each accepted value unchanged.
 */
package app.search

class FunctionConsumer(private val function: ResultStateUpdater) :
        mt.e_2<Any?> {
    override fun accept(t: Any?) = function(t)
}
