/*
 * Publishes a fixed list as a Success value of subscriptionsSubject; the add and refresh paths
 * post it with the rows they have just reloaded.
 */
package app.ixnotor;

import app.core.Result;

import java.util.ArrayList;
import java.util.List;

import subscriptions.IxnoTorSubscription;

public final class SubscriptionsUpdateRunnable implements Runnable {
    public final List items;

    public SubscriptionsUpdateRunnable(ArrayList items) {
        this.items = items;
    }

    @Override
    public void run() {
        Result.Success<List<IxnoTorSubscription>> state = new Result.Success<>(this.items, false);
        IxnoTorManager.subscriptionsSubject.setValue(state);
    }
}
