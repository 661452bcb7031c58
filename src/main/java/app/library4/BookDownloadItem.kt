package app.library4

import app.article.Issue
import java.util.Date
import java.util.Locale

/**
 * Wraps a library book as an Issue. Only cid comes from the book; the date code and formatted date
 * are empty, and the date is the epoch.
 */
class BookDownloadItem : Issue
{
constructor(book : LibraryBookItem) : super()
{
    this.book = book
}

override val cid : String
get() = book.cid
override val dateCode : String
get() = ""

override fun formatDate(pattern: String?, locale: Locale?): String
{
    return ""
}

override val date : Date
get() = Date(0)

private val book : LibraryBookItem
}
