package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import functional.ThrowingConsumer;
import services.LoadState;
import logging.Logger;

public final class TypedConsumer implements ThrowingConsumer {

    /**
     * Selects the behavior: 0 forwards a LoadState to the target, and any other value treats the
     * input as an error.
     */
    public final int type;

    public final Object target;

    public TypedConsumer(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((androidx.lifecycle.a0_2) obj2).l((LoadState) obj);
                return;
            default:
                // The default path logs the throwable before dismissing the comments progress.
                Throwable th = (Throwable) obj;
                int i2 = CommentsThreadView.UNSET;
                Logger.error(th);
                ((CommentsThreadView) obj2).dismissProgress();
                return;
        }
    }
}
