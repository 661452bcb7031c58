/*
 * Adapts one callback to both consumer and function interfaces. The accept method calls the
 * callback for every kind. The apply method casts its result by kind: 0 to InputStream, 1 to List,
 * and anything else to SingleSource.
 */
package app.hub2

import java.io.InputStream
import io.reactivex.SingleSource

class ConsumerFunctionWrapper(private val kind: Int, val callback: (Any?) -> Any) :
    mt.e_2<Any?>, mt.i_2<Any?, Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }

    override fun apply(value: Any?): Any? = when (kind) {
        0 -> callback.invoke(value) as InputStream
        1 -> callback.invoke(value) as List<*>
        else -> callback.invoke(value) as SingleSource<*>
    }
}
