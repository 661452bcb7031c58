/*
 * Consumer with two variants. Variant 0 receives a loaded service, stores it as the presenter's
 * selected service, hides progress and reports the result only when the service is authorized. Any
 * other variant receives an error for a comment view, passes it to xz.a_2.a and hides the upload
 * progress.
 */
package app.auth;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

public final class ServiceLoadConsumer implements mt.e_2 {
    public final int variant;
    /**
     * An AuthorizationPresenter for variant 0, an AddCommentView for any other value.
     */
    public final Object target;

    public ServiceLoadConsumer(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 0:
                AuthorizationPresenter authorizationPresenter = (AuthorizationPresenter) target;
                Service service = (Service) obj;
                // The service is stored even when it is not authorized, so selectedService changes
                // on every load.
                authorizationPresenter.selectedService = service;
                authorizationPresenter.hideProgress();
                if (service.isAuthorized()) {
                    // An unauthorized service gets no notifyResult call; only progress is hidden.
                    authorizationPresenter.notifyResult(service, true);
                    return;
                }
                return;
            default:
                AddCommentView addCommentView = (AddCommentView) target;
                Throwable error = (Throwable) obj;
                int defaultStyle = AddCommentView.defaultStyle;
                addCommentView.getClass();
                xz.a_2.a(error);
                addCommentView.uploadProgress.setVisibility(View.GONE);
                return;
        }
    }
}
