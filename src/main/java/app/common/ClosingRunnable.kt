package app.common

import android.app.Dialog

/**
 * Closes a window from the main thread. Kind 1 dismisses the dialog given as target; value is
 * what the page sent along with its close request.
 */
class ClosingRunnable(
    private val kind: Int,
    private val target: Any,
    val value: String?,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as? Dialog)?.dismiss()
        }
    }
}
