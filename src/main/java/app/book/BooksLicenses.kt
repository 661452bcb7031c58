/*
 * Module-internal Gson wrapper for a list of active licenses, empty by default.
 */
package app.book

import com.google.gson.annotations.SerializedName

internal data class BooksLicenses(
    @SerializedName("items")
    val items: List<BookActiveLicense> = emptyList()
)
