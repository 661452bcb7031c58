package app.bookremote

import app.book.Book
import app.book.BooksLicenses
import app.mapping.remote.PurchaseRemoteDataSource
import com.google.gson.JsonElement
import json.GsonHolder

/**
 * Reads the v1/licenses/effective answer into the books the user holds a licence for; each book
 * carries just its id, taken from the licence.
 */
class LicensesMapper(private val dataSource: PurchaseRemoteDataSource) : (JsonElement) -> List<Book> {
    override fun invoke(json: JsonElement): List<Book> {
        val licenses = if (json.isJsonObject) GsonHolder.gson.fromJson(json, BooksLicenses::class.java).items
        else emptyList()
        return licenses.mapNotNull { license -> license.getBookId().toIntOrNull()?.let { Book(id = it) } }
    }
}
