/*
 * Holds the statement that indexes the expunges table by my_library_item_id, and deletes a library
 * item's expunge rows by that same column.
 */
package database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.database.tables.DatabaseTable;

import app.di4.PressReaderApp;

import mylibrary.MyLibraryItem;

public final class ExpungeIndexMigration extends DatabaseTable {

	public static final String[] createStatements = {
			"CREATE INDEX expunges_idx_by_my_library_item_id " +
					"ON expunges(my_library_item_id);"
	};

	/**
	 * Does nothing when the database is unavailable; an SQLiteException from the delete goes to
	 * xz.a_2.a and is not rethrown.
	 */
	public static void deleteExpunged(MyLibraryItem item) {
		SQLiteDatabase db = PressReaderApp.getInstance().databaseHelper.getDatabase();
		if(db == null)
			return;

		try {
			db.delete("expunges", "my_library_item_id = " + item.id, null);
		} catch(SQLiteException e) {
			xz.a_2.a(e);
		}
	}
}
