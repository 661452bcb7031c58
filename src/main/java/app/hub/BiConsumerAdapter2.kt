/*
 * Forwards each f(t, u) call unchanged to a two-argument Kotlin function.
 */
package app.hub

class BiConsumerAdapter2<T, U>(private val callback: (T, U) -> Unit) : mt.b_2<
        T,
        U,
        > {
    override fun f(t: T, u: U) {
        callback(t, u)
    }
}
