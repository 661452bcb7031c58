/*
 * Sends an abuse report for one comment once a reason is picked in a dialog. It uses a JSON post
 * over the REST API, or a report task when that API is off, ignores the reply in both cases and
 * passes errors to a thread action.
 */
package app.ui.comments

import actions.ThreadAction
import android.content.DialogInterface
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import model.Comment
import app.core.NetworkUtils
import observers.ConsumerObserver
import app.catalog.loaders.ArticleReports
import io.ReportArticleTask
import requests.OperationRequest
import sources.IgnoreResultCompletable
import threading.SchedulerProvider

class AbuseReportClickListener(@JvmField val thread: BaseCommentsThreadView, @JvmField val comment: Comment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        with(thread) {
            di.dismiss()
            val commentId = comment.commentId
            val articleId = commentsThread!!.articleId
            val completable = if (NetworkUtils.isRestApiEnabled()) {
                val request = RestRequest(service, "articlecomments/AbuseReport")
                val json = JsonObject()
                json.addProperty("commentId", commentId)
                json.addProperty("articleId", articleId)
                // The clicked index i is used directly as an index into REPORT_REASONS and is also
                // given to the task in the other branch, so the dialog items must follow that
                // list's order.
                json.addProperty("action", ArticleReports.REPORT_REASONS.get(i))
                request.postData = json.toString()
                IgnoreResultCompletable(request.execute())
            } else {
                IgnoreResultCompletable(OperationRequest(ReportArticleTask(i, service, articleId, commentId)))
            }
            val scheduled = completable.subscribeOn(SchedulerProvider.io())
            // Success runs an empty runnable. The observer is added to the view's disposables so
            // it can be disposed along with them.
            val observer = ConsumerObserver(EmptyRunnable(), ThreadAction(2, thread))
            scheduled.subscribe(observer)
            disposables.add(observer)
        }
    }
}
