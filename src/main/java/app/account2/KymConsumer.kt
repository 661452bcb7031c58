/*
 * Feeds each accepted value to the wrapped function. Kind 1 goes through
 * KyMWebViewerLayout.forwardEvent, and any other kind goes straight in.
 */
package app.account2

import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import functional.ThrowingConsumer

class KymConsumer(private val kind: Int, private val function: (Any) -> Unit) :
    ThrowingConsumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            1 -> KyMWebViewerLayout.forwardEvent(function, t)
            else -> function(t)
        }
    }
}
