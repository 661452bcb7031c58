/*
 * Receives new counts for one comment. It hides the thread view's progress, copies the counts into
 * the comment held by the vote request, then tells the view that this request's comment changed.
 */
package app.ui.comments;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import app.collections.bookmark.CommentThreadAdapter;
import model.Comment;

public final class CommentCountCallback implements mt.e_2 {

    public final BaseCommentsThreadView commentsThreadView;
    public final CommentThreadAdapter.VoteRequest voteRequest;

    public CommentCountCallback(BaseCommentsThreadView commentsThreadView, CommentThreadAdapter.VoteRequest voteRequest) {
        this.commentsThreadView = commentsThreadView;
        this.voteRequest = voteRequest;
    }

    @Override
    public final void accept(Object t) {
        // The array must have at least three entries, in the order likes, dislikes, replies. A
        // shorter array throws ArrayIndexOutOfBoundsException after progress is hidden but before
        // any count is written.
        int[] counts = (int[]) t;
        BaseCommentsThreadView view = commentsThreadView;
        view.dismissProgress();
        CommentThreadAdapter.VoteRequest request = voteRequest;
        Comment comment = request.comment;
        int likes = counts[0];
        int dislikes = counts[1];
        int replies = counts[2];
        comment.likeCount = likes;
        comment.dislikeCount = dislikes;
        comment.replyCount = replies;
        view.onCommentUpdated(request);
    }
}
