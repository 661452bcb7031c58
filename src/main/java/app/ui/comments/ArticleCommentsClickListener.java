/*
 * Opens an article's comments on click. It takes the ArticleDetailsView from the thread view's
 * callbacks and passes that view's article to its comments listener.
 */
package app.ui.comments;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.CommentsThreadCallbacks;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

public final class ArticleCommentsClickListener implements View.OnClickListener {

    public final RawCommentsThreadView commentsThreadView;

    public ArticleCommentsClickListener(RawCommentsThreadView commentsThreadView) {
        this.commentsThreadView = commentsThreadView;
    }

    @Override
    public final void onClick(View view) {
        // The cast throws ClassCastException if the callbacks are not a CommentsThreadCallbacks.
        ArticleDetailsView articleDetailsView = ((CommentsThreadCallbacks) commentsThreadView.callbacks).articleDetailsView;
        articleDetailsView.commentsListener.onOpenComments(articleDetailsView.article);
    }
}
