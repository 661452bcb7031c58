/*
 * Adapts a two-argument lambda to b_2 by passing each f call's arguments to it unchanged.
 */
package app.checkout

import functional.b_2

class BiConsumerAdapter<T1, T2>(private val callback: (T1, T2) -> Unit) : b_2<T1, T2> {
    override fun f(t1: T1, t2: T2) {
        callback(t1, t2)
    }
}
