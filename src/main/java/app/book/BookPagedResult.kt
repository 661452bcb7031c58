package app.book

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a response missing any of them still parses.
 */
data class BookPagedResult(
    @SerializedName("items")
    val items: List<Book>? = null,

    @SerializedName("meta")
    val meta: PagedResultMetadata? = null,

    @SerializedName("continuationToken")
    val continuationToken: String? = null
) {
    /**
     * Returns an empty list when items is absent or null.
     */
    fun getItemsOrEmpty(): List<Book> = items ?: emptyList()

    /** The books of this page, empty when absent. */
    fun results(): List<Book> = getItemsOrEmpty()

    /** The books of this page, null when absent. */
    fun books(): List<Book>? = items
}
