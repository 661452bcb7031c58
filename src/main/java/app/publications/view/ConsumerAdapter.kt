/*
 * Forwards every value passed to accept straight to the wrapped lambda.
 */
package app.publications.view

class ConsumerAdapter<T>(private val action: (t: T) -> Unit) : mt.e_2<T> {
    override fun accept(t: T) {
        action(t)
    }
}
