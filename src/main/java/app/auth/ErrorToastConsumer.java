/*
 * Error consumer with two variants. Variant 0 forwards the error to the presenter's static
 * handleError. Any other value hides the comments view's progress message and shows the error's
 * localized message in a long toast.
 */
package app.auth;

import android.view.View;
import android.widget.Toast;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

public final class ErrorToastConsumer implements mt.e_2 {
    public final int variant;
    /**
     * An AuthorizationPresenter for variant 0, a BaseCommentsThreadView otherwise; a mismatch
     * fails with ClassCastException in accept.
     */
    public final Object target;

    public ErrorToastConsumer(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 0:
                AuthorizationPresenter.handleError((AuthorizationPresenter) target, (Throwable) obj);
                return;
            default:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) target;
                Throwable error = (Throwable) obj;
                baseCommentsThreadView.progressMessageView.setVisibility(View.GONE);
                // The toast uses the view's own context, so the view must still be attached to a
                // context when the error arrives.
                Toast.makeText(baseCommentsThreadView.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
