package app.booksearch

import com.google.gson.annotations.SerializedName

/** Sort order applied within one service's books: the order and the service id (null for none). */
data class ServiceSortParams(
    @SerializedName("order") val order: String,
    @SerializedName("service") val service: Int?
)
