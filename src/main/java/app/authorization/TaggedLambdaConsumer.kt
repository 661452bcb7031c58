/*
 * Passes each accepted value to a stored one-argument function. Every tag, including ones outside
 * 0 to 2, calls the target the same way, so the tag never changes the outcome.
 */
package app.authorization

internal class TaggedLambdaConsumer(private val tag: Int, private val target: Function1<*, Any?>) :
    mt.e_2<Any?> {
    override fun accept(value: Any?) {
        when (tag) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val l = target as ((Any?) -> Any?)
                l(value)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val l = target as ((Any?) -> Any?)
                l(value)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val l = target as ((Any?) -> Any?)
                l(value)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val l = target as ((Any?) -> Any?)
                l.invoke(value)
            }
        }
    }
}
