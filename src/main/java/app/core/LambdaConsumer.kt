package app.core

// Passes each accepted value to the wrapped function; [kind] tells apart the lambdas sharing this class.
class LambdaConsumer<T>(val kind: Int, val function: (T) -> Unit) : mt.e_2<T> {
    override fun accept(t: T) {
        // Every kind, including 0, calls the same function.
        when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }
}
