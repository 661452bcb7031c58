/*
 * Reads the stored articles of one library item from issue_articles and returns them keyed by
 * article_id, each parsed from its article_json column, in cursor order.
 */
package app.catalog3

import android.database.Cursor
import android.database.DatabaseUtils
import app.database.tables.DbUtils
import app.database.tables.IssueArticlesTable
import app.library3.MyLibraryItem
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.LinkedHashMap

class DownloadedArticlesLoader(val downloadedArticlesDbAdapter: IssueArticlesTable) {
    fun loadArticles(myLibraryItem: MyLibraryItem): LinkedHashMap<String, JsonObject> {
        val table = downloadedArticlesDbAdapter
        val result = LinkedHashMap<String, JsonObject>()

        // The cid is quoted with sqlEscapeString before it goes into the selection; a null cursor
        // yields an empty map.
        val cursor: Cursor? = DbUtils.query(
            table.databaseHelper.getDatabase(),
            "issue_articles",
            null,
            "cid=" + DatabaseUtils.sqlEscapeString(myLibraryItem.cid.toString()),
            null,
            null
        )

        cursor?.use { c ->
            while (c.moveToNext()) {
                val articleIdIdx = c.getColumnIndex("article_id")
                val jsonIdx = c.getColumnIndex("article_json")

                val articleId = c.getString(articleIdIdx)
                val articleJsonStr = c.getString(jsonIdx)
                // Malformed JSON or a value that is not an object makes Gson throw and ends the
                // load. A repeated article_id keeps the later object, at the position of the
                // first.
                val articleJson = JsonParser.parseString(articleJsonStr).asJsonObject

                result[articleId] = articleJson
            }
        }

        return result
    }
}
