/*
 * Serves two kinds of container, chosen by kind. Kind 0 treats the container as a
 * RawCommentsThreadView and receives pairs of a position and a view holder. It binds the comment
 * at that position, if there is one, and appends the holder's view. Any other kind treats the
 * container as a CreatePageSetContextView and starts its load with a LoadCallback, ignoring the
 * argument.
 */
package app.ui.comments;

import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import app.collections.bookmark.CommentThreadAdapter;
import model.ArticleData;
import model.Comment;

public final class CommentsViewConsumer implements mt.e_2 {

    public final FrameLayout container;
    public final int kind;

    public CommentsViewConsumer(FrameLayout container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void accept(Object t) {
        // A container of the wrong class for its kind throws ClassCastException.
        switch (kind) {
            case 0: {
                // Binds the comment at the given position and appends its view.
                RawCommentsThreadView view = (RawCommentsThreadView) container;
                Pair pair = (Pair) t;
                int position = (Integer) pair.first;
                CommentThreadAdapter.CommentViewHolder holder = (CommentThreadAdapter.CommentViewHolder) pair.second;
                ArticleData data = view.articleData;
                Comment comment;
                // A position past the end of the list gives a null comment, so the holder is left
                // unbound but its view is still appended. For example, with 3 comments, position 3
                // adds an unbound row.
                if (position < data.comments.size()) {
                    comment = data.comments.get(position);
                } else {
                    comment = null;
                }
                if (comment != null) {
                    holder.bind(position, comment, view.threadInfo, view.commentOptions);
                }
                View itemView = ((CommentThreadAdapter.CommentViewHolder) pair.second).itemView;
                view.commentsContainer.addView(itemView);
                break;
            }
            default: {
                CreatePageSetContextView view = (CreatePageSetContextView) container;
                view.load(new CreatePageSetContextView.LoadCallback(view));
                break;
            }
        }
    }
}
