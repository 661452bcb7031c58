/*
 * Clears every book cache table once the configured reset interval has passed since the last
 * clear, and returns an empty BookPagedResult whether or not it cleared.
 */
package app.catalog2

import app.book.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import java.util.concurrent.Callable

/**
 * Callable that resets the book cache tables if more time than allowed has elapsed,
 * and returns an empty [BookPagedResult].
 */
class BookCacheResetCallable(
    private val catalog: BooksRepository,
    page: Int,
    query: String?,
    private val filter: NewspaperFilter,
) : Callable<Any> {
    override fun call(): Any {
        val dependencies = catalog.dependencies
        val now = System.currentTimeMillis()
        val userSettings = dependencies.userSettings
        // A missing timestamp reads as 0, so the first call clears unless the interval exceeds the
        // current epoch time. With an interval of 86400000 ms, a clear at time T blocks further
        // clears until T+86400000.
        if (now - userSettings.preferences.getLong("books_reset_cache_time", 0L) >= dependencies.appConfiguration.booksConfig.cacheResetInterval) {
            val dbHelper = dependencies.booksDbAdapter.dbHelper
            // A null where clause deletes every row, but the table itself remains.
            dbHelper.openDatabase().delete("books_catalog", null, null)
            dbHelper.openDatabase().delete("book_entity", null, null)
            dbHelper.openDatabase().delete("book_series", null, null)
            dbHelper.openDatabase().delete("book_entity_category", null, null)
            dbHelper.openDatabase().delete("book_entity_contributor", null, null)
            dbHelper.openDatabase().delete("book_entity_content", null, null)
            dbHelper.openDatabase().delete("book_entity_reference", null, null)
            // The time is stamped after the deletes, so a failure part-way keeps the old time and
            // the next call tries again.
            userSettings.preferences.edit().putLong("books_reset_cache_time", System.currentTimeMillis()).apply()
        }
        return BookPagedResult(null)
    }
}
