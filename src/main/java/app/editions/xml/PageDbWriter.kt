/*
 * When a SAX element ends, replaces the stored "pages" rows of one issue with the IssuePage
 * entries that PageParser collected in the shared EntryList. The delete and all inserts run in one
 * transaction, so any failure leaves the table unchanged.
 */
package app.editions.xml

import android.content.ContentValues
import android.sax.EndElementListener
import app.di4.AppServices
import logging.Logger

class PageDbWriter(val pageList: EntryList) : EndElementListener {
    override fun end() {
        // Nothing is written if no page start element created the list, or if the database cannot
        // be opened.
        val entryList = pageList.entries ?: return
        val values = ContentValues()
        val instance = AppServices.getInstance()
        val db = instance.databaseHelper.openDatabase() ?: return
        try {
            db.beginTransaction()
            // Old rows are deleted by the issue id of the first entry only, so every entry is
            // expected to share that issue.
            if (!entryList.isEmpty()) {
                db.delete(
                        "pages",
                        "my_library_item_id=?",
                        arrayOf(entryList[0].layout.getIssue()!!.id.toString())
                )
            }
            for (entry in entryList) {
                // One ContentValues is reused for every row, so it is cleared first to drop the
                // previous row's keys.
                values.clear()
                values.put("my_library_item_id", entry.layout.getIssue()!!.id)
                values.put("page_number", entry.pageIndex)
                values.put("page_name", entry.label)
                values.put("section_name", entry.section)
                values.put("width", entry.rect.width)
                values.put("height", entry.rect.height)
                values.put("zoom_scales", entry.sectionPages)
                db.insert("pages", null, values)
            }
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            Logger.log(ex)
        } finally {
            db.endTransaction()
        }
    }
}
