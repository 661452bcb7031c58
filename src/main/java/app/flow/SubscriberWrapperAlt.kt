/*
 * Wraps any one-argument function as a ThrowingConsumer of Any? via an unchecked cast. Whatever
 * the kind, accept hands the value to the function and discards what it returns.
 */
package app.flow

import functional.ThrowingConsumer

class SubscriberWrapperAlt(
        private val kind: Int,
        function: Function1<*, *>
) : ThrowingConsumer<Any?> {

    private var function: Function1<Any?, Any?>

    companion object {
        private const val KIND_TOC = 2
        private const val KIND_SPLIT = 1
    }

    init {
        this.function = function as Function1<Any?, Any?>
    }

    override fun accept(got: Any?) {
        when (kind) {
            KIND_TOC -> function(got)
            KIND_SPLIT -> function(got)
            else -> function(got)
        }
    }

}
