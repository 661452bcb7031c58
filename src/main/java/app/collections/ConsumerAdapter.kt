/*
 * Forwards every value passed to accept to the wrapped Kotlin function.
 */
package app.collections

class ConsumerAdapter<T>(private val function: (T) -> kotlin.Unit): mt.e_2<T> {
	override fun accept(t: T) { function(t) }
}
