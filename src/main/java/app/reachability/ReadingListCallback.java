/*
 * Turns each reachable-services notification into a refresh of the held presenter. The list passed
 * in is not read, so every notification refreshes.
 */
package app.reachability;

import app.core.ServiceReachabilityMonitor;

public final class ReadingListCallback implements ServiceReachabilityMonitor.ReachableServicesListener {

    public final ReachabilityPresenter presenter;

    public ReadingListCallback(ReachabilityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // app.core.ServiceReachabilityMonitor.ReachableServicesListener
    public final void accept(java.util.List list) {
        this.presenter.refresh();
    }
}
