/*
 * Callable that queues a report on a post as an offline task. It builds a FetchIssueTask whose
 * path is the post id and whose payload holds the article id, post id and reason code. If
 * Navigator finds a matching queued task, that task is updated and keeps its timestamp; otherwise
 * the new task is added.
 */
package io;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.offline.queue.Navigator;
import offline.tasks.FetchIssueTask;
import offline.tasks.OfflineTask;

public final class ReportArticleTask implements Callable {
    public final String articleId;

    public final String postId;

    public final int reason;

    public final Service service;

    public ReportArticleTask(final int reason, final Service service, final String articleId, final String postId) {
        this.articleId = articleId;
        this.postId = postId;
        this.reason = reason;
        this.service = service;
    }

    @Override
    public final Object call() {
        final FetchIssueTask fetchIssueTask = new FetchIssueTask();
        fetchIssueTask.path = this.postId;
        final JsonObject payload = new JsonObject();
        payload.addProperty("article_id", this.articleId);
        // The post id is read back from the task's path, so the payload and the path hold the same
        // value.
        payload.addProperty("post_id", fetchIssueTask.path);
        payload.addProperty("report", Integer.valueOf(this.reason));
        fetchIssueTask.payload = payload;
        final Service service = this.service;
        final OfflineTask existing = Navigator.find(service, fetchIssueTask);
        if (existing == null) {
            return Navigator.add(service, fetchIssueTask);
        }
        // Passing the existing timestamp updates the queued entry instead of adding a second one.
        return Navigator.update(service, fetchIssueTask, existing.timestamp);
    }
}
