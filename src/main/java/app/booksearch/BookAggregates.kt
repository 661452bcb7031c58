package app.booksearch

import app.book.BookCategory
import app.catalog3.Language
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * The facets of a book search answer: the languages the found books are in (ISO codes) and the
 * categories they belong to. Missing facets read as empty.
 */
class BookAggregates(
    @SerializedName("language") private val language: List<String>? = null,
    @SerializedName("category") private val category: List<BookCategory>? = null
) {

    /** The languages of the found books, named in the device language, e.g. "fr" as "French". */
    fun getBooks(): List<Language> =
        language.orEmpty()
            .filter { it.isNotEmpty() }
            .map { iso -> Language(Locale(iso).displayName, iso) }

    fun getCategories(): List<BookCategory> = category.orEmpty()
}
