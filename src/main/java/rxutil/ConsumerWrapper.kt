package rxutil

import io.reactivex.functions.Consumer

/** Hands each value an Rx callback receives to [function]; [kind] only tells the call sites apart. */
class ConsumerWrapper<T>(private val kind: Int, private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
