package app.push

import io.reactivex.CompletableSource

/**
 * Hands each item to a transfer function and returns the work it starts. The kind is kept as
 * given; every kind expects a TransferTokenFunction target.
 */
class FunctionAdapter(val kind: Int, private val target: Any) : mt.i_2<Any?, CompletableSource> {
    override fun apply(item: Any?): CompletableSource = (target as TransferTokenFunction).invoke(item as String)
}
