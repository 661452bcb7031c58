/*
 * Consumer with two behaviours picked by kind: kind 0 hands text style defaults to its target, and
 * any other kind shares a comment's text and records the share. The target and the accepted value
 * are cast per branch, so both must match the kind.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import androidx.lifecycle.a0_2;
import app.analytics.AnalyticsEventListener;
import app.article.ui.TextStyles;
import app.di4.PressReaderApp;
import connectivity.ConnectivityMonitor;
import functional.ThrowingConsumer;
import share.ShareHelper;

public final class CommentsEventConsumer implements ThrowingConsumer {
    public final int kind;
    public final Object target;

    public CommentsEventConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((a0_2) this.target).l((TextStyles.TextStyleDefaults) obj);
                return;
            default: {
                BaseCommentsThreadView threadView = (BaseCommentsThreadView) this.target;
                String text = (String) obj;
                int viewType = BaseCommentsThreadView.defaultStyle;
                // Sharing happens before tracking, using a helper built from the thread view's
                // context. The share is then tracked with the Comment source and the thread's
                // article id.
                ShareHelper.shareText(ConnectivityMonitor.Factory.from(threadView.getContext()), text);
                PressReaderApp.getInstance().analyticsManager.trackShare(AnalyticsEventListener.ShareSource.Comment, threadView.getCommentsThread().getArticleId());
                return;
            }
        }
    }
}
