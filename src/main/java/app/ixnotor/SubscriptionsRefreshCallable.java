/*
 * Re-fetches each service's subscriptions with a get-subscriptions call and mirrors them into the
 * local table. A service's parsed list replaces its stored rows only after its request succeeds. A
 * failure for one service is logged, its old rows stay in place, and the loop moves on. Afterwards
 * the stored rows are reloaded and compared with the snapshot taken at the start to update the
 * user's subscription state. The reloaded list is then posted as a Success and returned.
 */
package app.ixnotor;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.play_billing.d1_2;
import com.evsanor.pressreader.android.core.Service;

import app.catalog.loaders.XmlRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import logging.Logger;

public final class SubscriptionsRefreshCallable implements Callable {

    @Override
    public Object call() {
        d1_2.a();
        d1_2.a.post(new RefreshSubscriptionsRunnable());

        ArrayList oldSubscriptions = IxnoTorManager.loadSubscriptions();
        for (Service service : IxnoTorManager.serviceManager.getServices()) {
            try {
                ArrayList subscriptions = new ArrayList();
                XmlRequest request = new XmlRequest("get-subscriptions", false);
                request.body = "<subscription-type>All</subscription-type>";
                request.rootElement.getChild("subscription").setStartElementListener(new SubscriptionStartListener(service, subscriptions));
                request.executeWithTimeouts(IxnoTorManager.CONNECT_TIMEOUT_MS, IxnoTorManager.READ_TIMEOUT_MS, service, null);
                SubscriptionsStore subscriptionsStore = IxnoTorManager.subscriptionsStore;
                SQLiteDatabase db = subscriptionsStore.dbHelper.getDatabase();
                // This service's old rows are deleted just before the new ones are saved; if the
                // request threw, this point is never reached.
                db.delete("subscriptions", "service_name=?", new String[]{service.getServiceName()});
                subscriptionsStore.saveSubscriptions(subscriptions);
            } catch (Exception e) {
                Logger.Tree errorTree = Logger.tree;
                errorTree.tag("IxnoTor");
                errorTree.debug(e);
            }
        }
        ArrayList actualSubscriptions = IxnoTorManager.loadSubscriptions();

        IxnoTorManager.updateSubscriptionState(oldSubscriptions, actualSubscriptions);
        d1_2.a();
        d1_2.a.post(new SubscriptionsUpdateRunnable(actualSubscriptions));
        return actualSubscriptions;
    }
}
