package app.dispatch

import androidx.appcompat.app.b_2
import app.collections.bookmark.CommentThreadAdapter
import app.collections.bookmark.OpenLinkClickListener
import app.textview.CancelLinkListener
import com.guardian.editions.R

/**
 * Asks before a link tapped in a comment's text opens in the browser, as the text view's links
 * do; [OpenLinkClickListener] opens it.
 */
class LinkSpanHandler(private val holder: CommentThreadAdapter.CommentViewHolder) {
    /** Returns whether the tap was taken (the question is shown). */
    fun onLinkClicked(url: String): Boolean {
        val context = holder.itemView.context
        val builder = b_2.a_2(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
        builder.h(R.string.app_name)
        builder.a.f = context.getString(R.string.navigate_external_link, url)
        builder.c(R.string.btn_no, CancelLinkListener())
        builder.e(R.string.btn_yes, OpenLinkClickListener(holder, url))
        builder.i()
        return true
    }
}
