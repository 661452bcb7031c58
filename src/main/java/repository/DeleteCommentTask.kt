package repository

import app.offline.queue.Navigator
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import model.Comment
import offline.tasks.FetchIssueTask
import java.util.concurrent.Callable

/**
 * Deletes a comment through the offline queue of [service], for when the comments REST API is not
 * used: the request is queued under the comment's id, replacing one already queued for it, and the
 * answer reads as a successful deletion so the comment leaves the thread at once.
 */
class DeleteCommentTask(
    private val service: Service?,
    private val comment: Comment,
    private val issueId: String?,
    private val articleId: String?
) : Callable<JsonElement> {

    override fun call(): JsonElement {
        val task = FetchIssueTask()
        task.path = comment.commentId
        task.payload = JsonObject().apply {
            addProperty("issue_id", issueId)
            addProperty("article_id", articleId)
            addProperty("post_id", comment.commentId)
            addProperty("delete", true)
        }
        val queued = Navigator.find(service, task)
        if (queued == null) {
            Navigator.add(service, task)
        } else {
            Navigator.update(service, task, queued.timestamp)
        }
        return JsonObject().apply { addProperty("ok", true) }
    }
}
