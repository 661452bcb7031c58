package app.catalog2

class LambdaFunctionAdapter(private val function: (Any?) -> Any?) : mt.i_2<Any?, jt.w_2<Any?>>, mt.j_2<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(v1: Any?): jt.w_2<Any?> {
        return function(v1) as jt.w_2<Any?>
    }

    override fun d(v1: Any?): Boolean {
        // The function must return a Boolean, or the cast throws.
        return function(v1) as Boolean
    }
}
