/*
 * Adds a subscription for one cid in the background and reports the outcome to an IxnoTorCallback.
 * doInBackground first marks the shared subscriptionsSubject as loading and snapshots the stored
 * rows. It then removes any existing row for the cid and optionally creates the order remotely.
 * Finally it reloads the rows, updates the user's subscription state from the before and after
 * lists, and posts the new list as a success. The result is the ResponseException message when
 * order creation fails and null otherwise; onPostExecute picks the callback method by whether it
 * is null.
 */
package app.ixnotor;

import android.os.AsyncTask;

import com.google.android.gms.internal.play_billing.d1_2;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.core.Result;

import java.util.ArrayList;

import logging.Logger;

import subscriptions.IxnoTorSubscription;

public final class AddSubscriptionTask extends AsyncTask<Void, Void, String> {
    public final String cid;
    public final Service service;
    public final boolean removeLocal;
    public final boolean syncRemote;
    public final boolean keepSupplements;
    public final IxnoTorManager.IxnoTorCallback callback;

    public AddSubscriptionTask(Service service, IxnoTorManager.IxnoTorCallback callback, String cid, boolean removeLocal, boolean syncRemote, boolean keepSupplements) {
        this.cid = cid;
        this.service = service;
        this.removeLocal = removeLocal;
        this.syncRemote = syncRemote;
        this.keepSupplements = keepSupplements;
        this.callback = callback;
    }

    @Override
    public String doInBackground(Void... params) {
        d1_2.a();
        d1_2.a.post(new RefreshSubscriptionsRunnable());
        IxnoTorManager.subscriptionsSubject.setValue(IxnoTorManager.subscriptionsSubject.getValue().loading());


        // Taken before any change so updateSubscriptionState can compare the stored list before
        // and after this task.
        ArrayList oldSubscriptions = IxnoTorManager.loadSubscriptions();
        Service service = this.service;
        IxnoTorSubscription existingSub = IxnoTorManager.findSubscription(service, cid);
        if (existingSub != null) {
            // An existing entry for the cid is removed before the new order; removeLocal is passed
            // as deleteSupplements and singleDelete is false.
            IxnoTorManager.removeSubscription(existingSub, this.removeLocal, false);
        }

        if (this.syncRemote) {
            try {
                IxnoTorManager.ixnoTorOrders.createOrder(service, cid, this.keepSupplements);
            } catch (ResponseException ex) {
                Logger.logError(ex);
                // Returning here skips the reload, the state update and the success post, so the
                // subject keeps the loading value set above.
                return ex.msg;
            }
        }
        ArrayList actualSubscriptions = IxnoTorManager.loadSubscriptions();

        IxnoTorManager.updateSubscriptionState(oldSubscriptions, actualSubscriptions);
        d1_2.a();
        d1_2.a.post(new SubscriptionsUpdateRunnable(actualSubscriptions));
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        if (result == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }
}
