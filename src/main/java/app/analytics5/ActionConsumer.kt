package app.analytics5

class ActionConsumer(val kind: Int, val action: (Any?) -> Any?) :
    mt.e_2<Any?> {

    override fun accept(t: Any?) {
        // Every kind invokes the action the same way.
        when (kind) {
            0 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
}
