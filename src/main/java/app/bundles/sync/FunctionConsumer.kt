/*
 * Adapts a BundlesResultLambda to the consumer interface, passing each accepted value to it
 * unchanged.
 */
package app.bundles.sync

class FunctionConsumer(callback: BundlesResultLambda) : mt.e_2<Any?> {
    val acceptFun: (Any?) -> Unit = callback

    override fun accept(value: Any?) {
        acceptFun.invoke(value)
    }
}
