package app.handlers

import app.reader.toolbar.RalraRoTextFragment

/**
 * Runs when a feed has loaded its items; kind 2 refreshes the text reader's empty state and moves
 * it to the article of the current page.
 */
class FeedItemHandler(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val fragment = target as RalraRoTextFragment
                if (fragment.view != null) {
                    fragment.updateEmptyState(true)
                }
            }
        }
    }
}
