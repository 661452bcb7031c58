package listeners;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

/**
 * The back button of a comments thread's add-comment form (kind 3): leaves the form, first asking
 * whether to discard a changed comment.
 */
public final class GotItClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseCommentsThreadView thread;

    public GotItClickListener(int kind, BaseCommentsThreadView thread) {
        this.kind = kind;
        this.thread = thread;
    }

    @Override
    public void onClick(View v) {
        Runnable close = thread::closeAddComment;
        // With a changed comment the dialog runs close once the user agrees to discard it.
        if (!thread.showDiscardDialogIfChanged(close)) {
            close.run();
        }
    }
}
