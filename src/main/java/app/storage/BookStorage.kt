package app.storage

import android.content.ContentValues
import app.di4.PressReaderApp
import app.library4.LibraryBookItem

/**
 * Stores the books of the library: a books row per book and its my_library_items row.
 */
object BookStorage {

    @JvmStatic
    fun save(book: LibraryBookItem) {
        val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return
        val cid = book.cid
        try {
            db.query("books", arrayOf("cid"), "cid=?", arrayOf(cid), null, null, null).use { cursor ->
                if (!cursor.moveToFirst()) {
                    val values = ContentValues()
                    values.put("cid", cid)
                    db.insert("books", null, values)
                }
            }
        } catch (e: Exception) {
            logging.Logger.error(e)
        }
        LibraryDatabase.update(book)
    }

    /**
     * The download state stored for the book, or 0 when it has no row yet.
     */
    @JvmStatic
    fun syncStateOf(book: LibraryBookItem): Int {
        val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return 0
        return try {
            db.query("my_library_items", arrayOf("state"), "issue_id=?", arrayOf(book.getIssueId()), null, null, null)
                .use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
        } catch (e: Exception) {
            logging.Logger.error(e)
            0
        }
    }
}
