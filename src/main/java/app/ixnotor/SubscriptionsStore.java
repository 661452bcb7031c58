/*
 * Writes lists of IxnoTorSubscription into the subscriptions table through the DatabaseHelper's
 * database, all within one transaction.
 */
package app.ixnotor;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.core.DatabaseHelper;
import app.database.tables.DatabaseTable;

import java.util.ArrayList;

import logging.Logger;

import subscriptions.IxnoTorSubscription;

public final class SubscriptionsStore extends DatabaseTable {
    public final DatabaseHelper dbHelper;

    public SubscriptionsStore(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void saveSubscriptions(ArrayList subscriptions) {
        SQLiteDatabase db = this.dbHelper.getDatabase();

        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            for (IxnoTorSubscription sub : (ArrayList<IxnoTorSubscription>) subscriptions) {
                // One ContentValues is reused, so it is cleared before each row to drop the
                // previous subscription's fields.
                values.clear();
                values.put("id", sub.id);
                values.put("service_name", sub.serviceName);
                values.put("cid", sub.cid);
                values.put("title", sub.title);
                values.put("country", sub.country);
                values.put("language", sub.language);
                // insert reports a failed row by returning -1 rather than throwing, so such a row
                // is skipped while the rest still commit.
                db.insert("subscriptions", null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // An exception skips setTransactionSuccessful, so endTransaction rolls back every
            // insert made in this call.
            Logger.logError(e);
        } finally {
            db.endTransaction();
        }
    }
}
