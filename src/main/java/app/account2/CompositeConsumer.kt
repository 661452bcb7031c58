/*
 * Passes each accepted value to the stored target. Kinds 0 to 3 invoke it as a function, and any
 * other kind shows the value as an error on an EditBookmarkDialog.
 */
package app.account2

import app.actions.EditBookmarkDialog
import functional.ThrowingConsumer

class CompositeConsumer(private val kind: Int, private val target: Any) : ThrowingConsumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> (target as (Any) -> Unit)(t)
            1 -> (target as (Any) -> Unit)(t)
            2 -> (target as (Any) -> Unit)(t)
            3 -> (target as (Any) -> Unit)(t)
            else -> (target as EditBookmarkDialog).showError(t as Throwable)
        }
    }
}
