/*
 * Deletes and reads page rows for one library issue, matching my_library_item_id in the pages
 * table through the app's read-write database. CREATE_INDEX_SQL indexes that column.
 */
package app.database.pages;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.database.tables.DatabaseTable;
import app.di4.PressReaderApp;
import app.library3.Issue;
import app.logging.Logger;

public final class PagesTable extends DatabaseTable
{
  public static final String[] CREATE_INDEX_SQL = { "CREATE INDEX pages_idx_by_my_library_item_id ON pages(my_library_item_id);" };

  public static void deleteByLibraryItem(final Issue book)
  {
    final SQLiteDatabase database = PressReaderApp.getInstance().databaseHelper.getReadWriteDatabase();
    // When no database is available, the delete is skipped silently.
    if (database == null) {
      return;
    }
    try
    {
      database.delete("pages", "my_library_item_id = " + book.id, null);
    }
    catch (SQLiteException e)
    {
      Logger.error(e);
    }
  }

  public static Cursor queryPagesByLibraryItem(final Issue book)
  {
    String[] cols = { "DISTINCT page_number", "*" };
    SQLiteDatabase db = PressReaderApp.getInstance().databaseHelper.getReadWriteDatabase();
    // The issue id is bound as a string selection argument.
    return DatabaseTable.query(
            db,
            "pages",
            cols,
            "my_library_item_id = ?",
            new String[]{String.valueOf(book.id)},
            "page_number"
    );
  }
}
