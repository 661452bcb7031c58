/*
 * Consumer with three variants. Variant 0 takes a ServiceInfo: if it is authorized, it clears the
 * presenter's busy flag and hides progress; otherwise it starts an ActionWindow job and keeps its
 * observer as the presenter's services subscription. Variant 1 applies a service-change event to
 * an article view and reloads that view when it is ready. Any other variant shows a loaded
 * comments thread.
 */
package app.auth;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import app.catalog.loaders.ServiceInfo;
import commentsmodel.CommentsThread;
import app.events.ServiceChangedEvent;
import app.issues.CallbackConsumer;
import app.reader.toolbar.ServiceConsumer;

public final class UiUpdateConsumer implements mt.e_2 {
    public final int variant;
    /**
     * Cast to AuthorizationPresenter, ArticleDetailsView or BaseCommentsThreadView for variants 0,
     * 1 and any other value.
     */
    public final Object target;

    public UiUpdateConsumer(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                AuthorizationPresenter authorizationPresenter = (AuthorizationPresenter) this.target;
                ServiceInfo serviceInfo = (ServiceInfo) obj;
                authorizationPresenter.getClass();
                // An authorized info ends the flow here, and no ActionWindow job is started.
                if (serviceInfo.authorized) {
                    authorizationPresenter.busy = false;
                    authorizationPresenter.hideProgress();
                    return;
                }
                ActionWindow actionWindow = new ActionWindow(authorizationPresenter, serviceInfo);
                jt.s_2 scheduled = new wt.p_2<>(actionWindow).p(fu.a_2.c);
                jt.s_2 observed = scheduled.j(kt.a_2.a());
                // Both consumers use variant 4 with the presenter as target, and
                // ErrorConsumerObserver receives them in this order.
                ServiceConsumer serviceConsumer = new ServiceConsumer(4, authorizationPresenter);
                CallbackConsumer callbackConsumer = new CallbackConsumer(4, authorizationPresenter);
                observers.ErrorConsumerObserver observer = new observers.ErrorConsumerObserver<>(serviceConsumer, callbackConsumer);
                observed.d(observer);
                // Storing the observer replaces any subscription the presenter held before.
                authorizationPresenter.servicesSubscription = observer;
                return;
            case 1:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                ServiceChangedEvent serviceChangedEvent = (ServiceChangedEvent) obj;
                // The new service is stored before updateContent runs, so that call sees it.
                articleDetailsView.service = serviceChangedEvent.service;
                articleDetailsView.updateContent(articleDetailsView.content);
                // When the view is not ready, only the content is updated; reload and refresh are
                // skipped.
                if (articleDetailsView.isReady()) {
                    articleDetailsView.reload();
                    articleDetailsView.refresh();
                    return;
                }
                return;
            default:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                CommentsThread articleData = (CommentsThread) obj;
                // Hides the progress message and keeps the loaded thread; the view builds its
                // adapter from the thread itself.
                baseCommentsThreadView.progressMessageView.setVisibility(View.GONE);
                baseCommentsThreadView.setCommentsThread(articleData);
                return;
        }
    }
}
