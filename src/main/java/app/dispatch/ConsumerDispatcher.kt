package app.dispatch

import functional.ThrowingConsumer

/**
 * [ThrowingConsumer] that passes each accepted value to [function].
 */
class ConsumerDispatcher<T>(private val kind: Int, private val function: (T?) -> Unit) : ThrowingConsumer<T?>
{
    @Throws(Throwable::class)
    override fun accept(t: T?) = when (kind)
    {
        // Every kind passes t, including null, unchanged to function.
        0    -> function(t)
        else -> function(t)
    }
}
