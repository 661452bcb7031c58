/*
 * Handles a cancellation by clearing the presenter's busy flag and then passing the cancellation
 * on to the presenter's own back handler, if one is set.
 */
package app.auth;

import app.core.Cancellable;

public final class CancelledCallback implements Cancellable.BackHandler {
    public final AuthorizationPresenter presenter;

    public CancelledCallback(AuthorizationPresenter authorizationPresenter) {
        this.presenter = authorizationPresenter;
    }

    @Override
    public final void onCancelled() {
        AuthorizationPresenter authorizationPresenter = this.presenter;
        // Busy is cleared first, so the flag is already false when the forwarded handler runs.
        authorizationPresenter.busy = false;
        Cancellable.BackHandler backHandler = authorizationPresenter.backHandler;
        if (backHandler != null) {
            backHandler.onCancelled();
        }
    }
}
