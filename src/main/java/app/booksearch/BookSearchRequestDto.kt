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
) {
    /** The sort order asked for, when the request was built with one. */
    @SerializedName("sorting")
    private var sorting: SortingDto? = null

    /**
     * The request as the books repository builds it: categories given as id/name pairs are sent
     * as contributors, and the sorting goes along.
     */
    constructor(
        query: String?,
        language: List<String>?,
        category: List<Int>?,
        series: List<Int>?,
        contributor: List<CategoryDto>?,
        size: Int,
        flag: List<FlagType>,
        sorting: SortingDto,
        publisher: List<Int>?
    ) : this(
        query, language, category, series, contributor?.map { Contributor(it.id, it.name) },
        null, size, flag, null, null, publisher
    ) {
        this.sorting = sorting
    }
}
