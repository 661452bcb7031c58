package app.booksearch

import com.google.gson.annotations.SerializedName

/** The facets a book search asks the server to aggregate, e.g. "language" and "category". */
data class Aggregates(
    @SerializedName("fields") val fields: List<String>
)
