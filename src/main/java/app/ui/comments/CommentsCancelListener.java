/*
 * When the progress dialog is cancelled, this sets the thread view's progress dialog to null.
 */
package app.ui.comments;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

public final class CommentsCancelListener implements DialogInterface.OnCancelListener {

    public final BaseCommentsThreadView commentsThreadView;

    public CommentsCancelListener(BaseCommentsThreadView commentsThreadView) {
        this.commentsThreadView = commentsThreadView;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        commentsThreadView.setProgressDialog(null);
    }
}
