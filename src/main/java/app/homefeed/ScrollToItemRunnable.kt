/*
 * Restores the feed's scroll position. A pending article name takes priority; otherwise a saved
 * position and offset are used.
 */
package app.homefeed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.Article

class ScrollToItemRunnable(private val controller: HomeFeedFragment)
    : Runnable
{
    override fun run()
    {
        val recyclerView = controller.recyclerView
        val layoutManager = recyclerView
            ?.layoutManager as? LinearLayoutManager

        // With no recycler view or a non-linear layout manager, nothing runs, and all pending
        // values stay set for a later attempt.
        if (layoutManager != null)
        {
            val pendingArticleName = controller.pendingArticleName
            if (pendingArticleName != "")
            {
                // Look up the position of the pending article by its name
                val dummy = Article()
                dummy.name = pendingArticleName
                // Looks up the index using a throwaway Article that carries only the name.
                val position = controller.adapter.indexOfCollection(dummy)

                // Scrolls only for a non-zero index and places that item at the top edge with no
                // offset.
                if (position != 0)
                {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }

                // Cleared whether or not a scroll happened, so each name is tried only once.
                controller.pendingArticleName = ""
            }
            else
            {
                val savedPosition = controller.pendingScrollPosition
                // Skips a position past the current list, for example a saved 12 when only 10
                // items remain; the saved values then stay pending.
                if (savedPosition != RecyclerView.NO_POSITION && savedPosition < controller.adapter.items.size)
                {
                    layoutManager.scrollToPositionWithOffset(
                        controller.pendingScrollPosition,
                        controller.pendingScrollOffset
                    )
                    // Cleared only after a successful scroll so the same position is not applied
                    // again.
                    controller.pendingScrollPosition = RecyclerView.NO_POSITION
                    controller.pendingScrollOffset = 0
                }
            }
        }
    }
}
