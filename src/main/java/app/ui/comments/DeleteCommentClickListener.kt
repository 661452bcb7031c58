/*
 * Deletes a comment after a dialog is confirmed. It dismisses the dialog, resets the thread view
 * and then deletes through a form-encoded REST post or a task with a fallback. The outcome goes to
 * a delete callback holding the comment holder, and errors go to a thread consumer.
 */
package app.ui.comments

import android.content.DialogInterface
import app.collections.bookmark.CommentThreadAdapter
import callbacks.ThreadConsumer
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import app.core.NetworkUtils
import observers.SingleCallbackObserver
import repository.DeleteCommentFallback
import repository.DeleteCommentTask
import sources.CallableSingle
import sources.FallbackSingle
import threading.SchedulerProvider

class DeleteCommentClickListener(@JvmField val thread: BaseCommentsThreadView, @JvmField val commentHolder: CommentThreadAdapter.VoteRequest) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        with(thread) {
            di.dismiss()
            resetView()
            // Both ids come from commentsThread, so a null thread throws here after the dialog is
            // already dismissed and the view reset.
            val issueId = commentsThread!!.issueId
            val articleId = commentsThread!!.articleId
            val comment = commentHolder.comment
            val single = if (NetworkUtils.isRestApiEnabled()) {
                val postId = comment.commentId
                // The comment id is sent as postId; for example, issue 7, article 9 and comment 3
                // give issueId=7&articleId=9&postId=3.
                val body = "issueId=$issueId&articleId=$articleId&postId=$postId"
                val request = RestRequest(service, "articlecomments/DeleteComment")
                request.contentType = "application/x-www-form-urlencoded; charset=UTF-8"
                request.postData = body
                request.execute()
            } else {
                FallbackSingle(CallableSingle(DeleteCommentTask(service, comment, issueId, articleId)), DeleteCommentFallback(), null)
            }
            // Both branches run on the IO scheduler, and the observer is kept in the view's
            // disposables.
            val scheduled = single.subscribeOn(SchedulerProvider.io())
            val observer = SingleCallbackObserver(CommentDeleteCallback(thread, commentHolder), ThreadConsumer(3, thread))
            scheduled.subscribe(observer)
            disposables.add(observer)
        }
    }
}
