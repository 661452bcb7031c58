/*
 * Handles the server reply to deleting a comment. Progress is always hidden. Only when the reply's
 * ok field is true is the comment removed from the thread's list and id map, the total lowered by
 * one, the shown count updated and the thread redrawn.
 */
package app.ui.comments;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import app.collections.bookmark.CommentThreadAdapter;
import model.ArticleData;
import model.Comment;

public final class CommentDeleteCallback implements mt.e_2 {

    public final BaseCommentsThreadView commentsThreadView;
    public final CommentThreadAdapter.VoteRequest voteRequest;

    public CommentDeleteCallback(BaseCommentsThreadView commentsThreadView, CommentThreadAdapter.VoteRequest voteRequest) {
        this.commentsThreadView = commentsThreadView;
        this.voteRequest = voteRequest;
    }

    @Override
    public final void accept(Object t) {
        JsonElement element = (JsonElement) t;
        BaseCommentsThreadView view = commentsThreadView;
        view.dismissProgress();
        // A null reply leaves the thread as it was. A reply without an ok field throws
        // NullPointerException, because get returns null.
        if (element != null && element.getAsJsonObject().get("ok").getAsBoolean()) {
            ArticleData data = view.getAdapter().thread;
            Comment comment = voteRequest.comment;
            data.comments.remove(comment);
            data.commentsById.remove(comment.id);
            // For example, a total of 5 becomes 4, and 4 is passed to setCommentCount.
            data.totalCount--;
            view.getCommentsThread().setCommentCount(data.totalCount);
            view.refreshThread();
        }
    }
}
