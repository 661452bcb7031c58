/*
 * Adapts a Kotlin function to an RxJava Consumer: each accepted value goes to the action, whatever
 * the kind is.
 */
package app.account2

import io.reactivex.functions.Consumer

class ForwardingConsumer(
    private val kind: Int,
    private val action: (Any?) -> Unit,
) : Consumer<Any?> {

    override fun accept(t: Any?) {

        when (kind) {
            0 -> action(t)
            1 -> action(t)
            2 -> action(t)
            3 -> action(t)
            4 -> action(t)
            else -> action(t)
        }
    }

}
