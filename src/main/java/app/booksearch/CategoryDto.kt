package app.booksearch

import com.google.gson.annotations.SerializedName

/** A category filter in a book search request: its id and name. */
data class CategoryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)
