/*
 * Adapts delegate to both mt.e_2 and mt.i_2: accept calls it and drops the return value, while
 * apply returns it. The kind value is stored, but every branch of apply makes the same call.
 */
package app.search

class RxLambdaAdapter : mt.e_2<Any?>, mt.i_2<Any?, Any?> {
    val kind: Int
    val delegate: Function1<Any?, Any?>

    constructor(kind: Int, delegate: Function1<Any?, Any?>) {
        this.kind = kind
        this.delegate = delegate
    }

    override fun accept(o: Any?) {
        delegate.invoke(o)
    }

    override fun apply(o: Any?): Any? {
        return when (kind) {
            0 -> delegate.invoke(o)
            1 -> delegate.invoke(o)
            else -> delegate.invoke(o)
        }
    }
}
