package app.booksearch

import com.google.gson.annotations.SerializedName

/** An author filter in a book search request: the contributor's id and name. */
data class Contributor(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)
