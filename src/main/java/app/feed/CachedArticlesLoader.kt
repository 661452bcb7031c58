/*
 * Reads every cached article row for the owner's collection and rebuilds them into one JsonArray,
 * the reading side of CachedCollectionProvider.saveArticles.
 */
package app.feed

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import app.database.tables.DatabaseTable
import java.util.concurrent.Callable

class CachedArticlesLoader(private val owner: CachedCollectionProvider<*>) : Callable<JsonArray> {

    override fun call(): JsonArray {
        val db = owner.cacheHelper
        val list = owner.collectionId
        val array = JsonArray()
        // A null cursor leaves the array empty; use closes the cursor even when parsing a row
        // throws.
        DatabaseTable.query(db.databaseHelper.database, "articles", null, "collection_id='$list'", null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Each stored article_json is the whole element saved by saveArticles, so it must
                // parse as a JSON object.
                val string = cursor.getString(cursor.getColumnIndex("article_json"))
                array.add(JsonParser.parseString(string).asJsonObject)
            }
        }

        return array
    }
}
