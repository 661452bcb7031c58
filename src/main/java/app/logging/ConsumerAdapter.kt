package app.logging

import com.evsanor.pressreader.android.NewspaperView

// kind 0 and 1 forward the value to a function, any other kind handles a layout load error of a NewspaperView
class ConsumerAdapter(private val kind: Int, private val target: Any) : mt.e_2<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            // Kinds 0 and 1 behave the same, and the function's result is discarded.
            0, 1 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = target as (Any?) -> Any?
                consumer(value)
            }
            else -> {
                // Casts throw ClassCastException if the target or value does not match the kind.
                val view = target as NewspaperView
                val e = value as Throwable
                view.errorHandler.onError(e)
                val forest = xz.a_2.a
                forest.n("LoadLayout")
                forest.d(e)
            }
        }
    }
}
