package com.evsanor.pressreader.android.core.catalog

import com.evsanor.pressreader.android.core.Service

/**
 * Builds the catalog filters the screens start from, and sorts, narrows, promotes and pages the
 * issue lists that filters select.
 */
object FilterFactory {

    private const val PAGE_SIZE = 50

    /** A filter over all publications, ranked. */
    @JvmStatic
    fun create(): NewspaperFilter = NewspaperFilter(NewspaperFilter.Mode.All)

    /** A book filter for one page of the kind [options] asks for. */
    @JvmStatic
    fun create(options: NewspaperFilter.Options, page: Int): NewspaperFilter =
        booksFilter(options.criteria).apply { limit = page * PAGE_SIZE }

    @JvmStatic
    fun newFilter(): NewspaperFilter = create()

    @JvmStatic
    fun createDefault(): NewspaperFilter = create()

    @JvmStatic
    fun createDefaultFilter(): NewspaperFilter = create()

    @JvmStatic
    fun defaultFilter(): NewspaperFilter = create()

    @JvmStatic
    fun getDefaultFilter(): NewspaperFilter = create()

    @JvmStatic
    fun createFilter(): NewspaperFilter = create()

    /** A filter reading only [service]; null reads none in particular. */
    @JvmStatic
    fun createFilter(service: Service?): NewspaperFilter = create().apply { setService(service) }

    @JvmStatic
    fun createFilter(services: List<Service>): NewspaperFilter = create().apply { setServices(services) }

    /** A filter over books; without criteria, all books. */
    @JvmStatic
    @JvmOverloads
    fun booksFilter(criteria: NewspaperFilter.Criteria? = null): NewspaperFilter = create().apply {
        publicationType = Issue.PublicationType.Book
        this.criteria = criteria ?: NewspaperFilter.Criteria(NewspaperFilter.Criteria.Kind.ALL)
        setKey("books." + this.criteria!!.kind.name.lowercase())
    }

    @JvmStatic
    fun defaultBooksFilter(): NewspaperFilter = booksFilter(NewspaperFilter.Criteria(NewspaperFilter.Criteria.Kind.ALL))

    @JvmStatic
    fun newspaperFilter(sort: NewspaperFilter.SortType): NewspaperFilter = create().apply {
        publicationType = Issue.PublicationType.Newspaper
        sortType = sort
    }

    @JvmStatic
    fun magazineFilter(sort: NewspaperFilter.SortType): NewspaperFilter = create().apply {
        publicationType = Issue.PublicationType.Magazine
        sortType = sort
    }

    /**
     * Sorts [issues] by [sortType]. Rate keeps the server's rank; Order follows the issues'
     * sequence; Date and Recently put the latest first; Title goes A to Z. With [tieBreak] 2,
     * equal keys fall back to the title.
     */
    @JvmStatic
    fun sortNewspapers(issues: List<Issue>, sortType: NewspaperFilter.SortType?, tieBreak: Int): List<Issue> {
        val primary: Comparator<Issue>? = when (sortType) {
            NewspaperFilter.SortType.Order -> compareBy { it.sequence ?: Int.MAX_VALUE }
            NewspaperFilter.SortType.Date, NewspaperFilter.SortType.Recently ->
                compareByDescending { it.issueDate?.time ?: Long.MIN_VALUE }
            NewspaperFilter.SortType.Title -> compareBy(String.CASE_INSENSITIVE_ORDER) { sortKey(it) }
            NewspaperFilter.SortType.Rate, null -> null
        }
        primary ?: return ArrayList(issues)
        val comparator = if (tieBreak == 2 && sortType != NewspaperFilter.SortType.Title) {
            primary.then(compareBy(String.CASE_INSENSITIVE_ORDER) { sortKey(it) })
        } else {
            primary
        }
        return issues.sortedWith(comparator)
    }

    /** Sorts [issues] by [sorting]; [descending] reverses the order that sorting gives. */
    @JvmStatic
    fun sortIssues(issues: List<Issue>, sorting: NewspaperFilter.SortType?, descending: Boolean): List<Issue> {
        val sorted = sortNewspapers(issues, sorting, 1)
        val naturallyDescending = sorting == NewspaperFilter.SortType.Date || sorting == NewspaperFilter.SortType.Recently
        return if (sorting != NewspaperFilter.SortType.Rate && sorting != null && descending != naturallyDescending) {
            sorted.asReversed().toList()
        } else {
            sorted
        }
    }

    /**
     * Keeps the items [criteria] selects: with book criteria, issues that are books (other items
     * are kept as they are); with none, every item. With [mode] 2 the list is also cut to unique
     * items.
     */
    @JvmStatic
    fun <T> filter(items: List<T>, criteria: NewspaperFilter.Criteria?, mode: Int): List<T> {
        val kept = if (criteria == null) items else items.filter { it !is Issue || it.type == Issue.PublicationType.Book }
        return if (mode == 2) kept.distinct() else kept
    }

    /** Brings the issues of [country] (an ISO code) to the front, keeping the order otherwise. */
    @JvmStatic
    fun <T> promoteLocal(country: String?, items: List<T>): List<T> {
        if (country.isNullOrEmpty()) return items
        val (local, other) = items.partition {
            it is Issue && it.downloadInfo?.isoCode.equals(country, ignoreCase = true)
        }
        return local + other
    }

    /**
     * Brings local issues to the front: [locals] is a country code or a collection of cids; with
     * nothing the list stays as it is.
     */
    @JvmStatic
    fun promoteLocals(locals: Any?, issues: List<Issue>): List<Issue> = when (locals) {
        is String -> promoteLocal(locals, issues)
        is Collection<*> -> issues.partition { it.cid in locals }.let { it.first + it.second }
        else -> issues
    }

    /** The first page of [source]. */
    @JvmStatic
    fun <T> paginate(source: List<T>): List<T> = source.take(PAGE_SIZE)

    private fun sortKey(issue: Issue): String = issue.sortTitle ?: issue.title ?: ""
}
