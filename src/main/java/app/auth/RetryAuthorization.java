package app.auth;

import functional.ThrowingRunnable;

/**
 * Retry action for a failed authorization of the current service: authorizes it again with the
 * same service name and activation number.
 */
public final class RetryAuthorization implements ThrowingRunnable {
    public final AuthorizationPresenter presenter;
    public final String service;
    public final String activationNumber;

    public RetryAuthorization(AuthorizationPresenter presenter, String service, String activationNumber) {
        this.presenter = presenter;
        this.service = service;
        this.activationNumber = activationNumber;
    }

    @Override
    public final void run() {
        presenter.authorizeCurrentService(service, activationNumber);
    }
}
