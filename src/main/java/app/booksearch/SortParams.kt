package app.booksearch

import com.google.gson.annotations.SerializedName

/** Sort order of a book search, e.g. "alpha". */
data class SortParams(
    @SerializedName("order") val order: String
)
