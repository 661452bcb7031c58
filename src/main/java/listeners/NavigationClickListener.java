package listeners;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

/**
 * The post button of a comments thread's add-comment form (kind 3): submits the comment written
 * in the form.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseCommentsThreadView thread;

    public NavigationClickListener(int kind, BaseCommentsThreadView thread) {
        this.kind = kind;
        this.thread = thread;
    }

    @Override
    public void onClick(View v) {
        AddCommentView form = thread.getAddCommentView();
        if (form != null) {
            form.submitComment();
        }
    }
}
