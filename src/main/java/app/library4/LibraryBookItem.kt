/*
 * Represents a book as a library issue whose json is a serialized BookWithLicense of its book and
 * license, rewritten whenever either is set. Both constructors give the item the Book type and
 * flag 128, then create the BookDownloadItem that the item property returns. Delete removes the
 * item from subscriptions, library records and the books table at once, then clears pages,
 * expunged index entries, preferences, local data, stored files and the featured content index in
 * a DownloadManager task.
 */
package app.library4

import app.article.Issue as ArticleIssue
import app.book.Book
import app.book.BookLicense
import app.book.BookWithLicense
import app.core.DownloadManager
import database.ExpungeIndexMigration
import app.database.pages.PagesTable
import app.library3.Issue
import com.evsanor.pressreader.android.core.catalog.PublicationType
import application.MainApplication
import records.LibraryItemRecords
import records.PreferenceRecords
import serialization.JsonSerializer
import timber.log.Timber
import utils.StreamUtils

class LibraryBookItem : Issue
{
constructor(libraryBook: Book, info: BookLicense?)
{
    type = PublicationType.Book
    json = JsonSerializer.gson.toJson(BookWithLicense(libraryBook, info), BookWithLicense::class.java)
    flags.set(128)
    setLibraryBook(libraryBook)
    // setLibraryBook runs while info is still null, so setInfo must follow to put the license back
    // into json.
    setInfo(info)
    downloadItem = BookDownloadItem(this)
}

constructor(json: String?)
{
    type = PublicationType.Book
    this.json = json
    flags.set(128)
    // With null json, or json that Gson parses to null, book and license stay null, so cid, title
    // and prefKey all read as empty strings.
    if (json != null)
    {
        val withLicense = JsonSerializer.gson.fromJson(json, BookWithLicense::class.java)
        if (withLicense != null)
        {
            setLibraryBook(withLicense.book)
            setInfo(withLicense.license)
        }
    }
    downloadItem = BookDownloadItem(this)
}

override val cid: String

get() = if (libraryBook != null) libraryBook!!.cid else ""

override val issueVersion: Int

get() = 0
override val previewUrl: String?

get() = libraryBook?.previewUrl
override val serviceName: String

get() = serviceNameValue
override val title: String

get() = libraryBook?.title ?: ""

override val isSponsored: Boolean

get() = libraryBook != null && libraryBook!!.isSponsored
override val item: ArticleIssue
get() = downloadItem

override val section: String
get() = ""
override val description: String
get() = ""

fun setLibraryBook(libraryBook: Book?)
{
    this.libraryBook = libraryBook
    if (libraryBook != null)
    {
        // A null book leaves the previous json in place.
        json = JsonSerializer.gson.toJson(BookWithLicense(libraryBook, info), BookWithLicense::class.java)
    }
}

override fun delete()
{
    // A running download is cancelled before its records and files are removed.
    if (isDownloading)
    {
        cancel()
    }
    MainApplication.getInstance().subscriptionManager.removeItem(this, true)
    LibraryItemRecords.remove(this)
    val cid = this.cid
    val databaseHelper = MainApplication.getInstance().databaseHelper!!
    val db = databaseHelper.getWritableDatabase()
    if (db != null)
    {
        // A failed row delete is only logged, so the remaining cleanup still runs.
        try
        {
            db.delete("books", "cid=?", arrayOf(cid))
        }
        catch (ex: Exception)
        {
            Timber.d(ex)
        }

    }
    // The remaining cleanup is queued rather than run here, so delete can return before the files
    // are gone.
    DownloadManager.instance.execute(object : DownloadManager.BaseTask()
    {
        override fun run()
        {
            PagesTable.deleteByLibraryItem(this@LibraryBookItem)
            ExpungeIndexMigration.deleteExpunged(this@LibraryBookItem)
            PreferenceRecords.remove(prefKey)
            clearLocalData()
            StreamUtils.delete(getStoragePath())
            MainApplication.getInstance().getFeaturedContentProvider().deleteIssueIndex(this@LibraryBookItem)
        }
    })
}

override val prefKey: String

get()
{
    return if (libraryBook != null)
{
"book_id_" + libraryBook!!.cid
}
else ""
}
fun setInfo(info: BookLicense?)
{
    this.info = info
    val book = libraryBook
    if (book != null)
    {
        json = JsonSerializer.gson.toJson(BookWithLicense(book, info), BookWithLicense::class.java)
    }
}

/** The stored download state of the book, as read by LibraryBookMapper.map. */
var details: Int
    get() = state.get()
    set(value) = state.set(value)
var libraryBook: Book? = null
    private set
var info: BookLicense? = null
        private set
private val serviceNameValue: String = ""
private val downloadItem: BookDownloadItem
}
