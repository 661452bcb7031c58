/*
 * Fills a comments thread view once its ArticleData arrives. It hides the progress view, stores
 * the data, installs a new adapter built from that data and the view's handler, service and link
 * setting, then scrolls to the given comment and updates the view's state.
 */
package app.ui.comments;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import app.collections.bookmark.CommentThreadAdapter;
import model.ArticleData;
import model.Comment;

public final class CommentsLoadedCallback implements mt.e_2 {

    public final CommentsThreadView commentsThreadView;
    public final Comment comment;

    public CommentsLoadedCallback(CommentsThreadView commentsThreadView, Comment comment) {
        this.commentsThreadView = commentsThreadView;
        this.comment = comment;
    }

    @Override
    public final void accept(Object t) {
        ArticleData data = (ArticleData) t;
        CommentsThreadView view = commentsThreadView;
        view.progressView.setVisibility(View.GONE);
        view.articleData = data;
        view.setAdapter(new CommentThreadAdapter(view.articleData, view.handler, view.service, view.linksEnabled));
        view.initList();
        // Scrolling comes after initList, so the list is set up before it looks for the comment.
        view.listView.scrollToComment(comment);
        view.updateState();
    }
}
