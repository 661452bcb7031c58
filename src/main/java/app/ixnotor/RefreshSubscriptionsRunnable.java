/*
 * Replaces the value of subscriptionsSubject with the loading() form of its current value; the add
 * and refresh paths post it before starting their work.
 */
package app.ixnotor;

import app.core.Result;

import java.util.List;

import subscriptions.IxnoTorSubscription;

public final class RefreshSubscriptionsRunnable implements Runnable {
    @Override
    public void run() {
        Result<List<IxnoTorSubscription>> currentState = IxnoTorManager.subscriptionsSubject.getValue();
        IxnoTorManager.subscriptionsSubject.setValue(currentState.loading());
    }
}
