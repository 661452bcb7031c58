package app.database.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.core.DatabaseHelper;
import app.di4.PressReaderApp;
import logging.Logger;

/**
 * Base of the classes that read and write one table of the app's database.
 */
public class DatabaseTable {

    public DatabaseTable() {
    }

    /** The app's database helper. */
    public DatabaseHelper getDatabaseHelper() {
        return PressReaderApp.getInstance().databaseHelper;
    }

    /**
     * Queries a table; selection values come in selectionArgs. Returns null when there is no
     * database or the query fails (the failure is logged).
     */
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        if (db == null) {
            return null;
        }
        try {
            return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (SQLiteException e) {
            Logger.error(e);
            return null;
        }
    }
}
