/*
 * Stores an issue's articles as raw JSON rows keyed by article id and CID, inserting all of them
 * inside one database transaction.
 */
package app.database.tables

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import app.article.Article
import app.core.DatabaseHelper
import mylibrary.MyLibraryItem
import app.article2.ArticleParser
import xz.a_2

class IssueArticlesTable(val database: DatabaseHelper) : DatabaseTable() {
    
    /**
     * Inserts the provided article list for a certain issue; articles that fail to parse or insert are skipped.
     */
    fun insertArticles(myLibraryItem: MyLibraryItem, articlesJson: JsonArray) {
        var db: SQLiteDatabase = database.open()
        db.beginTransaction()
        try {
            // Each element gets its own try, so if the second of three articles is malformed, rows
            // for the first and third are still written.
            for (articleJsonElement: JsonElement in articlesJson)
                try {
                    // The article is parsed only to get its id; the row keeps the element's
                    // original JSON string.
                    val article: Article = ArticleParser.parseArticle(articleJsonElement.asJsonObject)
                    val articleValues: ContentValues = ContentValues()
                    articleValues.put("article_id", article.id)
                    articleValues.put("cid", myLibraryItem.cid)
                    articleValues.put("article_json", articleJsonElement.toString())
                    db.insertOrThrow("issue_articles", null, articleValues)
                } catch (ex: Throwable) {
                    a_2.a.d(ex)
                }
            // This is reached only when the loop completes, and endTransaction then commits;
            // otherwise every insert is rolled back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            a_2.a.d(e)
        } finally {
            db.endTransaction()
        }

    }
}
