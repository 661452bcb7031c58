/*
 * Static hub for subscription records: it keeps a local SQLite subscriptions table in step with
 * remote orders and exposes a shared subscriptionsSubject. Background work sets that subject to
 * loading and then to the fresh list. Additions run as an AddSubscriptionTask on the AsyncTask
 * thread pool. Removals call the remote delete before dropping the local row, and refreshes wrap
 * SubscriptionsRefreshCallable in an IO-scheduled request. Table reads go through
 * cursorToSubscriptions, which turns a cursor into IxnoTorSubscription objects and closes it.
 */
package app.ixnotor;

import android.database.Cursor;
import android.os.AsyncTask;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;

import app.core.Result;
import app.database.tables.DatabaseTable;
import app.di4.ServiceLocator;
import app.startup.UserSettings;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import operations.OperationRequest;
import operations.ServiceRequest;

import reactive.Lazy;

import schedulers.Schedulers;

import subscriptions.IxnoTorSubscription;

public final class IxnoTorManager {
    /**
     * Connect and read timeouts in milliseconds (3 s and 30 s) for the get-subscriptions request
     * made by SubscriptionsRefreshCallable.
     */
    static final int CONNECT_TIMEOUT_MS = 3000;
    static final int READ_TIMEOUT_MS = 30000;

    /**
     * These static fields are set when the class is first initialised, so ServiceLocator must
     * already provide its database helper, service manager and user settings by then.
     */
    public final static SubscriptionsStore subscriptionsStore = new SubscriptionsStore(ServiceLocator.getInstance().databaseHelper);
    public final static IxnoTorOrders ixnoTorOrders = new IxnoTorOrders();
    public final static ServiceManager serviceManager = ServiceLocator.getInstance().getServiceManager();
    public final static UserSettings userSettings = ServiceLocator.getInstance().getUserSettings();

    /**
     * Starts as Idle; the add and refresh paths set it to a loading value and, when they finish
     * normally, to a Success holding the reloaded list.
     */
    public static final Lazy<Result<List<IxnoTorSubscription>>> subscriptionsSubject = Lazy.create(
            new Result.Idle<>()
    );

    public interface IxnoTorCallback {
        void onSuccess(String msg);

        void onFailure();
    }

    /**
     * The remote delete runs first, and the local row is deleted only if that call returns
     * normally. Every exception is logged and swallowed, so callers get no sign of failure.
     */
    public static void removeSubscription(IxnoTorSubscription subscription, boolean deleteSupplements, boolean singleDelete) {
        try {
            ixnoTorOrders.deleteOrder(
                    serviceManager.getService(subscription.serviceName),
                    subscription.id,
                    subscription.cid,
                    deleteSupplements,
                    singleDelete
            );
            try {
                // The numeric id is concatenated into the where clause, so id 42 gives id = 42.
                subscriptionsStore.dbHelper.getDatabase().delete("subscriptions", "id = " + subscription.id, null);
            } catch (Exception e) {
                Logger.logError(e);
            }
            if (deleteSupplements) {
                refreshSubscriptions();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /** The auto-delivery of cid on service, as {@link #findSubscription}. */
    public static IxnoTorSubscription findIxnoTor(Service service, String cid) {
        return findSubscription(service, cid);
    }

    /**
     * A null service returns null without touching the database. Otherwise the first row matching
     * both cid and service name is returned, or null when none match.
     */
    public static IxnoTorSubscription findSubscription(Service service, String cid) {
        Cursor cursor;
        if (service == null) {
            cursor = null;
        } else {
            cursor = DatabaseTable.query(subscriptionsStore.dbHelper.getDatabase(), "subscriptions", null,
                    "CID=? AND SERVICE_NAME=?", new String[]{cid, service.getServiceName()}, null);
        }
        List<IxnoTorSubscription> statuses = cursorToSubscriptions(cursor);
        if (statuses != null && !statuses.isEmpty()) {
            return statuses.get(0);
        }
        return null;
    }

    /**
     * Only builds the request around SubscriptionsRefreshCallable, subscribed on Schedulers.IO;
     * the caller has to run it, as createOrder does with execute.
     */
    public static ServiceRequest refreshSubscriptions() {
        return new OperationRequest<>(new SubscriptionsRefreshCallable())
                .subscribeOn(Schedulers.IO);
    }

    /**
     * Returns null, not an empty list, for a null cursor. Column indexes are looked up once, and
     * rows are read forward from the cursor's current position. The finally block closes the
     * cursor even if reading throws.
     */
    public static ArrayList cursorToSubscriptions(Cursor cursor) {
        if (cursor == null) return null;
        try {
            IxnoTorSubscription subscription;
            ArrayList subscriptions;
            int columnId = cursor.getColumnIndex("id");
            int columnServiceName = cursor.getColumnIndex("service_name");
            int columnCid = cursor.getColumnIndex("cid");
            int columnTitle = cursor.getColumnIndex("title");
            int columnCountry = cursor.getColumnIndex("country");
            int columnLanguage = cursor.getColumnIndex("language");
            subscriptions = new ArrayList();
            while (cursor.moveToNext()) {
                subscription = new IxnoTorSubscription(
                        cursor.getLong(columnId),
                        cursor.getString(columnServiceName),
                        cursor.getString(columnCid),
                        cursor.getString(columnTitle),
                        cursor.getString(columnCountry),
                        cursor.getString(columnLanguage)
                );
                subscriptions.add(subscription);
            }
            return subscriptions;
        } finally {
            cursor.close();
        }
    }

    public static ArrayList loadSubscriptions() {
        return cursorToSubscriptions(DatabaseTable.query(subscriptionsStore.dbHelper.getDatabase(), "subscriptions", null, null, null, null));
    }

    /**
     * THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in the
     * default serial queue.
     */
    public static void startIxnoTor(
            Service service,
            IxnoTorCallback callback,
            String cid, boolean removeLocal, boolean syncRemote, boolean keepSupplements) {
        new AddSubscriptionTask(service, callback, cid, removeLocal, syncRemote, keepSupplements)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Switches the auto-delivery of [cid] on [service]; the same as [startIxnoTor]. */
    public static void setAutoDownload(
            Service service,
            IxnoTorCallback callback,
            String cid, boolean removeLocal, boolean syncRemote, boolean keepSupplements) {
        startIxnoTor(service, callback, cid, removeLocal, syncRemote, keepSupplements);
    }

    /**
     * Only two transitions are written: an empty new list sets (false, false), and a change from
     * empty to non-empty sets (true, false). For example, old [a] and new [a, b] leave the
     * settings untouched.
     */
    public static void updateSubscriptionState(ArrayList oldSubscriptions, ArrayList subscriptions) {
        if (subscriptions.isEmpty()) {
            userSettings.setSubscriptionState(false, false);
        } else if (oldSubscriptions.isEmpty() && !subscriptions.isEmpty()) {
            userSettings.setSubscriptionState(true, false);
        }
    }
}
