package app.reader.toolbar

import android.app.Dialog

/**
 * Work posted to run after something else is done. kind 0 runs after the text reader's first
 * reload and moves the list to the current page (target a RalraRoTextFragment); any other
 * kind closes the target dialog.
 */
class DelayedActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as RalraRoTextFragment
                // The view is gone when the reload ends after the screen was closed.
                if (fragment.view != null) fragment.updateEmptyState(true)
            }
            else -> (target as Dialog).dismiss()
        }
    }
}
