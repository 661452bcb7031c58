/*
 * Once an earlier request gives back a JSON element, hides the progress indicator and asks for the
 * direct link of the comment's article. The result goes to a comments event consumer and errors to
 * a comment error callback; the element itself is not used.
 */
package app.ui.comments

import com.google.gson.JsonElement
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import app.article.actions2.CommentsEventConsumer
import functional.ThrowingConsumer
import model.Comment
import observers.SingleCallbackObserver
import app.catalog.loaders.ArticleReports
import threading.SchedulerProvider

class CommentDirectLinkConsumer(@JvmField val thread: BaseCommentsThreadView, @JvmField val comment: Comment) : ThrowingConsumer<JsonElement> {
    override fun accept(element: JsonElement) {
        with(thread) {
            dismissProgress()
            // The request uses the comment's directLinkId, not its commentId.
            val commentId = comment.directLinkId
            val single = ArticleReports.getArticleDirectLink(service, commentsThread!!.articleId, commentId)
                .subscribeOn(SchedulerProvider.io())
            val observer = SingleCallbackObserver(CommentsEventConsumer(1, thread), CommentErrorCallback())
            single.subscribe(observer)
            disposables.add(observer)
        }
    }
}
