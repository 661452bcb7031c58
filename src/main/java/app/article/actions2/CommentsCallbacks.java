/*
 * Comments-thread listener that routes events to the popup window. Navigation opens the navigator
 * from the popup's host activity. Selecting an article opens its comments through the controller
 * by issue and id. Dismiss closes the popup.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import appcore.ServiceLocator;
import app.article.Article;

public final class CommentsCallbacks implements CommentsThreadView.Listener {

    public final SmartPopupWindow host;

    public CommentsCallbacks(SmartPopupWindow smartPopupWindow) {
        this.host = smartPopupWindow;
    }

    @Override
    public final void onNavigate() {
        ServiceLocator.getInstance().getNavigator().get().openFrom(this.host.hostActivity);
    }

    @Override
    public final void onArticleSelected(Article article) {
        this.host.controller.onOpenComments(article.issue, article.getId());
    }

    @Override
    public final void dismiss() {
        this.host.dismiss();
    }
}
