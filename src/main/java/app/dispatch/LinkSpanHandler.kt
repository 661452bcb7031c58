package app.dispatch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.collections.bookmark.CommentThreadAdapter

/**
 * Opens the links tapped in a comment's text in the browser.
 */
class LinkSpanHandler(private val holder: CommentThreadAdapter.CommentViewHolder) {

    /** Returns whether the link could be opened. */
    fun onLinkClicked(url: String): Boolean {
        val context = holder.itemView.context
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            xz.a_2.a(e)
            false
        }
    }
}
