package app.booksearch

import com.google.gson.annotations.SerializedName

/**
 * Request body for book search, serialized with Gson under the SerializedName keys. Nullable
 * fields left null are omitted under Gson's default settings, while size and flag are always sent.
 */
data class BookSearchRequestDto(
    @SerializedName("query") private val query: String?,
    @SerializedName("language") private val language: List<String>?,
    @SerializedName("category") private val category: List<Int>?,
    @SerializedName("series") private val series: List<Int>?,
    @SerializedName("contributor") private val contributor:List<Contributor>?,
    @SerializedName("hasCover") private val hasCover: Boolean? = null,
    @SerializedName("size") private val size: Int,
    @SerializedName("flag") private val flag: List<FlagType>,
    @SerializedName("groupBy") private val groupBy: String? = null,
    @SerializedName("aggregates") private val aggregates: Aggregates?,
    @SerializedName("publisher") private val publisher: List<Int>?
)
