/*
 * Accepts a response and routes it by kind. Kinds 0 through 5 hand it to a one-argument function
 * held as the target. Any other kind ignores the response and resets a bookmark-editing dialog so
 * it shows its bookmarks view and reloads the collections list.
 */
package app.account2

import android.view.View
import app.actions.EditBookmarkDialog
import com.guardian.editions.R
import functional.ThrowingConsumer

class ProgressConsumer(private val kind: Int, private val target: Any) : ThrowingConsumer<Any?> {
    override fun accept(response: Any?) {
        when (kind) {
            0 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            1 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            2 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            3 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            4 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            5 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            else -> {
                // Kinds outside 0 to 5, including negative ones, reach this branch, so the target
                // must then be an EditBookmarkDialog.
                val dialog = target as EditBookmarkDialog
                dialog.dismissProgress()
                dialog.showBookmarksView()
                // Shows the progress message and hides the bookmarks container before the
                // collections list is loaded.
                val findViewById: View = dialog.findViewById(R.id.progressMessage)
                findViewById.visibility = View.VISIBLE
                dialog.bookmarksContainer.visibility = View.GONE
                dialog.loadCollectionsList()
            }
        }
        Unit
    }
}
