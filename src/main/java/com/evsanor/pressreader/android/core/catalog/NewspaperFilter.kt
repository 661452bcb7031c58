package com.evsanor.pressreader.android.core.catalog

import android.os.Parcel
import android.os.Parcelable
import app.book.BookCategory
import app.catalog3.CountryItem
import app.catalog3.Language
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.Region
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * What a catalog list shows: the mode (all, favorites, downloaded...), the sort, the text query,
 * the publication type and the narrowing by country, region, language, category, collection or
 * cids, and the services it reads. Two filters with the same criteria are equal, so they can key
 * caches.
 */
class NewspaperFilter(
    var mode: Mode,
    title: String? = null,
    sort: SortType = SortType.Rate,
    var path: String? = null,
    var region: Region? = null,
    var issueType: String? = null,
    var country: CountryItem? = null,
    var subCategory: String? = null,
    var language: Language? = null,
    var category: Category? = null,
    var limit: Int = 0,
    var includeAll: Boolean = false,
    var query: String? = null,
    var keyword: String? = null,
    var issue: Issue? = null,
    var hasSupplements: Boolean = false,
    var isPremium: Boolean = false,
    var isFree: Boolean = false,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var isFeatured: Boolean = false,
    var profileId: String? = null,
    var isHidden: Boolean = false,
    var isBookmarked: Boolean = false,
    var count: Int = 0,
    var cidList: List<String> = emptyList(),
    columns: Array<String>? = null,
    services: List<Service> = emptyList(),
    var featuredByHotSpotCidList: List<String> = emptyList(),
    var customCategory: Category? = null,
    var referenceIssue: Issue? = null,
    var group: String? = null,
) : Parcelable, Cloneable {

    /** Kinds of list a filter selects. */
    enum class Mode : FilterMode, Filter {
        All, Favorites, Downloaded, Free, Featured, FeaturedByHotSpot, LatestIssueDates, Recently
    }

    /** A list kind, as thumbnails and adapters take it. */
    interface FilterMode

    /** A list kind, as thumbnail cells take it. */
    interface Filter

    object Type {
        @JvmField val All = Mode.All
        @JvmField val Favorites = Mode.Favorites
        @JvmField val Downloaded = Mode.Downloaded
        @JvmField val Free = Mode.Free
        @JvmField val Featured = Mode.Featured
        @JvmField val FeaturedByHotSpot = Mode.FeaturedByHotSpot
        @JvmField val LatestIssueDates = Mode.LatestIssueDates
        @JvmField val Recently = Mode.Recently
    }

    object FilterKind {
        @JvmField val All = Mode.All
        @JvmField val Favorites = Mode.Favorites
        @JvmField val Downloaded = Mode.Downloaded
        @JvmField val Free = Mode.Free
        @JvmField val Featured = Mode.Featured
        @JvmField val FeaturedByHotSpot = Mode.FeaturedByHotSpot
        @JvmField val LatestIssueDates = Mode.LatestIssueDates
        @JvmField val Recently = Mode.Recently
    }

    /** Orders of a list: server rank, latest issue date, the user's order, title, last read. */
    enum class SortType { Rate, Date, Order, Title, Recently }

    object Sort {
        @JvmField val Rate = SortType.Rate
        @JvmField val Date = SortType.Date
        @JvmField val Order = SortType.Order
        @JvmField val Title = SortType.Title
        @JvmField val Recently = SortType.Recently
    }

    object SortOrder {
        @JvmField val Rate = SortType.Rate
        @JvmField val Date = SortType.Date
        @JvmField val Order = SortType.Order
        @JvmField val Title = SortType.Title
        @JvmField val Recently = SortType.Recently
    }

    object SortOption {
        @JvmField val Rate = SortType.Rate
        @JvmField val Date = SortType.Date
        @JvmField val Order = SortType.Order
        @JvmField val Title = SortType.Title
        @JvmField val Recently = SortType.Recently
    }

    object FilterType {
        @JvmField val Rate = SortType.Rate
        @JvmField val Date = SortType.Date
        @JvmField val Order = SortType.Order
        @JvmField val Title = SortType.Title
        @JvmField val Recently = SortType.Recently
    }

    enum class Category { All, News, Sports, Business, Lifestyle, Entertainment }

    enum class PriceType { All, Free, Paid }

    /** What a book list asks for. */
    class Criteria(val kind: Kind) {
        enum class Kind { FEATURED, NEWS_RELEASES, JUST_ADDED, ALL }

        /** Narrowing of the book list: category, author (id and name), publisher, series; null for none. */
        var categoryId: Int? = null
        var authorId: Int? = null
        var authorName: String? = null
        var publisherId: Int? = null
        var seriesId: Int? = null

        override fun equals(other: Any?): Boolean = other is Criteria && other.kind == kind &&
            other.categoryId == categoryId && other.authorId == authorId && other.authorName == authorName &&
            other.publisherId == publisherId && other.seriesId == seriesId
        override fun hashCode(): Int = listOf(kind, categoryId, authorId, authorName, publisherId, seriesId).hashCode()
    }

    /** The options of a book page request. */
    class Options(val mode: Options.Mode) {
        enum class Mode { FEATURED, NEWS_RELEASES, JUST_ADDED, ALL }

        val criteria: Criteria
            get() = Criteria(Criteria.Kind.valueOf(mode.name))
    }

    constructor(
        mode: Mode,
        title: String?,
        sortType: SortType,
        path: String?,
        region: Region?,
        hasSupplements: Boolean,
        openOnly: Boolean,
        issues: List<Issue>,
        services: List<Service>,
        flags: Int,
    ) : this(mode, title, sortType, path, region, hasSupplements = hasSupplements, services = services) {
        this.openOnly = openOnly
        this.issues = issues
        this.flags = flags
        this.cidList = issues.mapNotNull { it.cid }
    }

    constructor(
        category: Category? = null,
        searchText: String? = null,
        sortType: SortType = SortType.Rate,
        sectionId: String? = null,
        openOnly: Boolean = false,
        publications: List<String> = emptyList(),
        services: List<Service> = emptyList(),
        cidFiltered: Boolean = false,
    ) : this(Mode.All, null, sortType, category = category, query = searchText, services = services) {
        this.sectionId = sectionId
        this.openOnly = openOnly
        this.publications = publications
        this.cidFiltered = cidFiltered
    }

    var title: String? = title
    @set:JvmName("assignName")
    var name: String? = title
    var parentName: String? = null
    private var key: String? = null

    /** The filter's key: "category.x", "country.x", "region.x", "books.x"... or one made of its mode. */
    val id: String
        get() = key ?: ("mode." + mode.name.lowercase())

    var sortType: SortType = sort
    var sort: SortType
        get() = sortType
        set(value) {
            sortType = value
        }

    /** The order issues are sorted by, as [FilterFactory.sortIssues] takes it. */
    val sorting: SortType
        get() = sortType

    /** True when the order runs descending: dates and reading times newest first. */
    val sortDirection: Boolean
        get() = sortType == SortType.Date || sortType == SortType.Recently

    var columns: Array<String>? = columns
        private set

    private var serviceList = ArrayList<Service>(services)

    /** The services the filter reads, in order. */
    val services: List<Service>
        get() = serviceList

    var serviceName: String? = null
        private set

    @JvmField
    var publicationType: Issue.PublicationType? = null

    @JvmField
    var priceType: PriceType? = null

    var criteria: Criteria? = null

    /** The kind of publication the filter lists, as a key: "newspapers", "magazines", "books". */
    var typeKey: String? = null
    var contentType: String? = null
    var searchText: String?
        get() = query
        set(value) {
            query = value
        }
    var searchQuery: String?
        get() = query
        set(value) {
            query = value
        }

    var sectionId: String? = null
    var openOnly: Boolean = false
    var publications: List<String> = emptyList()
    var cidFiltered: Boolean = false
    var issues: List<Issue> = emptyList()
    var flags: Int = 0

    var supplementParent: Issue? = null
    var regionalParent: Issue? = null
    var parentIssue: Issue? = null
    var parentCid: String? = null
    var supplementsMode: Boolean = false
    var showAllTab: Boolean = true
    var fetchAll: Boolean = false
    var restrictToCids: Boolean = false
    var restrictSections: Boolean = false

    var cid: String? = null
    var collectionId: String? = null
    var identifier: String? = null
    var identifiers: List<String>? = null
    var newspaperIds: List<String> = emptyList()
    var cids: List<String>
        get() = cidList
        set(value) {
            cidList = value
        }
    var sections: List<String> = emptyList()
    var categories: List<app.catalog3.Category> = emptyList()
    var regions: List<Region> = emptyList()
    var bookCategory: BookCategory? = null

    /** The filter's kind as lists compare it: its publication type once one is set, else its mode. */
    val type: Any
        get() = publicationType ?: mode

    @JvmName("applyTitle")
    fun setTitle(value: String?) {
        title = value
    }

    fun updateTitle(value: String?) {
        title = value
        name = value
    }

    fun setName(value: String?) {
        name = value
    }

    fun setKey(value: String?) {
        key = value
    }

    @JvmName("applySortType")
    fun setSortType(value: SortType) {
        sortType = value
    }

    @JvmName("applySort")
    fun setSort(value: SortType) {
        sortType = value
    }

    fun sortBy(value: SortType) {
        sortType = value
    }

    @JvmName("applyColumns")
    fun setColumns(value: Array<String>?) {
        columns = value
    }

    @JvmName("applyServiceName")
    fun setServiceName(value: String?) {
        serviceName = value
    }

    /** Makes [service] the only service read; null clears them. */
    fun setService(service: Service?) {
        serviceList.clear()
        if (service != null) serviceList.add(service)
    }

    fun restrictTo(service: Service?) = setService(service)

    /** [setService] under the short name the catalog fetcher calls. */
    fun g(service: Service?) = setService(service)

    /** [setColumns] under the short name the catalog fetcher calls. */
    fun e(value: Array<String>?) = setColumns(value)

    fun applyService(service: Service?) = setService(service)

    /** Makes the service with this id the only service read; an unknown id clears them. */
    fun setServiceId(id: Long) {
        setService(app.ServiceLocator.getInstance().getServiceManager().findById(id))
    }

    /** Sets the filter's kind: a [Mode] becomes the mode, a publication type the [publicationType]. */
    fun applyType(value: Any?) {
        when (value) {
            is Mode -> mode = value
            is Issue.PublicationType -> publicationType = value
        }
    }

    /** Only the latest issue of each title is wanted. */
    var loadLatest: Boolean = false

    fun setServices(services: List<Service>?) {
        serviceList.clear()
        if (services != null) serviceList.addAll(services)
    }

    /** The services as a fresh list. */
    fun services(): List<Service> = ArrayList(serviceList)

    /** Whether [item] meets this filter's narrowing: its cid, publication type, price and text. */
    fun matches(item: Any?): Boolean {
        val issue = item as? Issue ?: return false
        if (cidList.isNotEmpty() && issue.cid !in cidList) return false
        publicationType?.let { if (issue.type != it) return false }
        if (priceType == PriceType.Free && !issue.free) return false
        if (mode == Mode.Free && !issue.free) return false
        if (mode == Mode.Favorites && !issue.favorite) return false
        val text = query
        if (!text.isNullOrBlank()) {
            val title = issue.title ?: return false
            if (!title.contains(text, ignoreCase = true)) return false
        }
        return true
    }

    public override fun clone(): NewspaperFilter {
        val copy = super.clone() as NewspaperFilter
        copy.serviceList = ArrayList(serviceList)
        copy.handle = null
        return copy
    }

    private fun criteriaKey(): List<Any?> = listOf(
        mode, sortType, key, typeKey, query, publicationType, priceType, criteria, contentType,
        country?.isoCode, region?.slug, language, category, customCategory, subCategory,
        cid, collectionId, identifier, identifiers, cidList, newspaperIds, sections, sectionId,
        publications, supplementParent?.cid, regionalParent?.cid, parentIssue?.cid, parentCid,
        supplementsMode, fetchAll, openOnly, cidFiltered, bookCategory,
        serviceList.map { it.id },
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewspaperFilter) return false
        return criteriaKey() == other.criteriaKey()
    }

    override fun hashCode(): Int = criteriaKey().hashCode()

    override fun toString(): String = "NewspaperFilter(id=$id, mode=$mode, sort=$sortType, query=$query)"

    override fun describeContents(): Int = 0

    /** The key of this filter's copy in the parcelled copies; a filter read from a parcel keeps its key. */
    private var handle: String? = null

    /**
     * Filters are handed between screens of the one process: the parcel carries a key to a copy.
     * Parcelling the same filter again replaces its copy.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val key = handle ?: UUID.randomUUID().toString().also { handle = it }
        parcelled[key] = clone()
        dest.writeString(key)
    }

    companion object {
        private val parcelled = ConcurrentHashMap<String, NewspaperFilter>()

        @JvmField
        val CREATOR: Parcelable.Creator<NewspaperFilter> = object : Parcelable.Creator<NewspaperFilter> {
            override fun createFromParcel(source: Parcel): NewspaperFilter {
                val handle = source.readString()
                val stored = handle?.let { parcelled[it] }
                return stored?.clone()?.also { it.handle = handle } ?: NewspaperFilter(Mode.All)
            }

            override fun newArray(size: Int): Array<NewspaperFilter?> = arrayOfNulls(size)
        }
    }
}
