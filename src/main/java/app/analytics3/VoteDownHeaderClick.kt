package app.analytics3

import android.view.View
import app.collections.bookmark.CommentThreadAdapter
import app.mylibrary.MyLibraryViewModel

/**
 * kind fixes the target's type: 2 MyLibraryViewModel (clear the selection), anything else a
 * comment thread header holder (down-vote the thread). A mismatch throws ClassCastException.
 */
class VoteDownHeaderClick(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as MyLibraryViewModel).apply {
                selectedItems.clear()
                selectedItemsSubject.onNext(selectedItems)
            }
            else -> HeaderVote.vote(target as CommentThreadAdapter.HeaderHolder, -1)
        }
    }
}
