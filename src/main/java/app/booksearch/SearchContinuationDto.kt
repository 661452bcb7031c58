package app.booksearch

import com.google.gson.annotations.SerializedName

/** Request body for the next page of a book search: the continuation token and the page size. */
data class SearchContinuationDto(
    @SerializedName("continuationToken") val continuationToken: String,
    @SerializedName("size") val size: Int
)
