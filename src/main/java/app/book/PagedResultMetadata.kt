/*
 * Paging metadata with an optional total count and optional aggregates from the book search
 * package.
 */
package app.book

import app.booksearch.BookAggregates
import com.google.gson.annotations.SerializedName

data class PagedResultMetadata(
    @SerializedName("total")
    val total: Int? = null,

    @SerializedName("aggregates")
    val aggregates: BookAggregates? = null
)
