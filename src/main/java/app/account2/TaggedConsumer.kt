/*
 * Accepts a value and routes it by kind. Kinds 0 through 5 pass it to a one-argument function held
 * as the callback. Any other kind ignores the value and refreshes the done button of a
 * bookmark-editing dialog.
 */
package app.account2

import app.actions.EditBookmarkDialog
import functional.ThrowingConsumer

class TaggedConsumer(private val kind: Int, private val callback: Any) : ThrowingConsumer<Any?> {
    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                // Each of kinds 0 to 5 does the same call, so the callback must be a Function1 for
                // any of them.
                val function = callback as Function1<Any?, Any?>
                function(it)
            }

            1 -> {
                val function = callback as Function1<Any?, Any?>
                function(it)
            }

            2 -> {
                val function = callback as Function1<Any?, Any?>
                function(it)
            }

            3 -> {
                val function = callback as Function1<Any?, Any?>
                function(it)
            }

            4 -> {
                val function = callback as Function1<Any?, Any?>
                function(it)
            }

            5 -> {
                val function = callback as Function1<Any?, Any?>
                function(it)
            }

            else -> {
                // Kinds outside 0 to 5, including negative ones, land here, so the callback must
                // then be an EditBookmarkDialog or the cast throws.
                val dialog = callback as EditBookmarkDialog
                dialog.updateDoneButton()
            }
        }
        Unit
    }
}
