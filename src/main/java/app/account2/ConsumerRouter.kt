/*
 * Delivers each value to the wrapped function. Kind 1 goes through
 * KyMWebViewerLayout.forwardResult, and every other kind calls it directly.
 */
package app.account2

import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import functional.ThrowingConsumer

class ConsumerRouter(private val kind: Int, private val function: (Any) -> Unit) : ThrowingConsumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            1 -> KyMWebViewerLayout.forwardResult(function, t)
            4 -> function(t)
            else -> function(t)
        }
    }
}
