package app.analytics3

import android.view.View
import app.collections.bookmark.CommentThreadAdapter
import app.ixdadex.ArticleFragment
import app.mylibrary.MyLibraryViewModel

/**
 * kind fixes the target's type: 2 ArticleFragment (step to the previous page), 3
 * MyLibraryViewModel (select every item), anything else a comment thread header holder (up-vote
 * the thread). A mismatch throws ClassCastException.
 */
class VoteUpHeaderClick(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as ArticleFragment).apply {
                // Single-page (right-to-left) mode swaps the buttons, so "previous" steps forward.
                val direction = if (isSinglePageMode) 1 else -1
                val currentPosition = binding.viewPager.currentItem
                isNavigatingWithButtons = true
                binding.viewPager.setCurrentItem(currentPosition + direction, true)
            }
            3 -> (target as MyLibraryViewModel).apply {
                selectedItems.addAll(items)
                selectedItemsSubject.onNext(selectedItems)
            }
            else -> HeaderVote.vote(target as CommentThreadAdapter.HeaderHolder, 1)
        }
    }
}

/**
 * Votes on the thread shown by a comment thread header: the thread's own vote and counts change
 * and the header is redrawn. Repeating the current vote does nothing; a new vote replaces the
 * previous one.
 */
internal object HeaderVote {

    fun vote(holder: CommentThreadAdapter.HeaderHolder, vote: Int) {
        val adapter = holder.bindingAdapter as? CommentThreadAdapter ?: return
        val thread = adapter.thread
        if (thread.userVote == vote) return
        when (thread.userVote) {
            1 -> thread.upVotes = maxOf(0, thread.upVotes - 1)
            -1 -> thread.downVotes = maxOf(0, thread.downVotes - 1)
        }
        if (vote == 1) thread.upVotes += 1 else thread.downVotes += 1
        thread.userVote = vote
        adapter.notifyItemChanged(0)
    }
}
