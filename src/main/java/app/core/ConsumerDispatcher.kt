/*
 * Routes each value by the index fixed at construction: indices 0 to 4 pass it to the delegate as
 * a function, and any other index expects a page renderer delegate and a Boolean value.
 */
package app.core

import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import functional.ThrowingConsumer

internal class ConsumerDispatcher(
    private val index: Int,
    private val delegate: Any,
) : ThrowingConsumer<Any?> {
    override fun accept(value: Any?) {
        when (index) {
            0, 1, 2, 3, 4 -> {
                @Suppress("UNCHECKED_CAST")
                val function = delegate as (Any?) -> Unit
                function(value)
            }

            else -> {
                val view = delegate as BaseRenderView.PdfPageRenderer
                val valueBool = value as Boolean
                // Only true requests a redraw, and a null or non-Boolean value fails the cast and
                // throws.
                if (valueBool) {
                    view.renderView.postInvalidate()
                }
            }
        }
    }
}
