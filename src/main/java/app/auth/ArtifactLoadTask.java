/*
 * Wraps a lookup of the presenter's default service as a Callable, so the lookup runs wherever the
 * task is executed and returns its result.
 */
package app.auth;

import java.util.concurrent.Callable;

public final class ArtifactLoadTask implements Callable {
    public final AuthorizationPresenter presenter;

    public ArtifactLoadTask(AuthorizationPresenter authorizationPresenter) {
        this.presenter = authorizationPresenter;
    }

    @Override
    public final Object call() {
        // The presenter's account manager is read when call runs, not when the task is built.
        return this.presenter.accountManager.getDefaultService();
    }
}
