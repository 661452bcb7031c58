package app.booksearch

import com.google.gson.annotations.SerializedName

/** Sorting part of a book search request: the general order and the per-service order. */
data class SortingDto(
    @SerializedName("default") val default: SortParams,
    @SerializedName("service") val service: ServiceSortParams
)
