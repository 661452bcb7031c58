/*
 * Wraps a library book as an article issue, taking its cid from the book and answering every date
 * query with an empty string or the epoch.
 */
package app.library4

import app.article.Issue
import java.util.Date
import java.util.Locale

class BookDownloadItem : Issue
{
constructor(book : LibraryBookItem) : super()
{
    this.book = book
}

val cid : String
get() = book.cid
override fun getDateCode() : String = ""

override fun formatDate(pattern: String?, locale: Locale?): String
{
    return ""
}

override fun getDate() : Date = Date(0)

private val book : LibraryBookItem
}
