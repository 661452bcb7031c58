/*
 * Consumer whose behaviour depends on a type code. Code 0 passes a load state to the target. Any
 * other code logs the input as an error and hides the progress of the target comments thread view.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import functional.ThrowingConsumer;
import services.LoadState;
import logging.Logger;

public final class TypedConsumer implements ThrowingConsumer {

    public final int type;

    public final Object target;

    public TypedConsumer(int typeCode, Object targetObject) {
        this.type = typeCode;
        this.target = targetObject;
    }

    @Override
    public final void accept(Object input) {
        int behavior = this.type;
        Object receiver = this.target;
        // Every non-zero code takes the default branch, so the target must then be a
        // CommentsThreadView and the input a Throwable.
        switch (behavior) {
            case 0:
                ((androidx.lifecycle.a0_2) receiver).l((LoadState) input);
                return;
            default:
                Throwable th = (Throwable) input;
                int i2 = CommentsThreadView.UNSET;
                Logger.error(th);
                ((CommentsThreadView) receiver).dismissProgress();
                return;
        }
    }
}
