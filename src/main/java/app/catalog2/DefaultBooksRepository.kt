/*
 * Serves the books catalog and the user's book library by building REST requests against the
 * active service of each data source, using the head of a ResourceDownloader queue as the base
 * URL, and mapping each response into a domain result. It keeps mutable state shared between
 * calls: cachedLibraryBooks, bannerBooks, featuredResource and availableResource. clear() resets
 * all of them except cachedLibraryBooks. The featured feed runs setListener, then hasAccess, then
 * loadBooks, then fetchFeaturedPage. If that page is empty, loadBooks falls back to the page
 * loader it was given. search sends each filter criteria kind through loadBooks, and refresh fills
 * the banner list by blocking the calling thread.
 */
package app.catalog2

import app.book.Book
import app.book.BookAccessStatus
import app.book.BookLicense
import app.book.BookPagedResult
import app.book.BookPurchaseProduct
import app.book.BookPurchaseState
import app.book.BookRenewLicense
import app.book.BooksId
import app.book.MyLibraryBookSingleItem
import app.booksearch.FeedCategory
import app.bookremote.BookAccessStatusMapper
import app.bookremote.CheckoutErrorHandler
import app.bookremote.CheckoutResponseMapper
import app.bookremote.DeleteResponseMapper
import app.bookremote.LibraryResponseMapper
import app.mapping.remote.LicenseRemoteDataSource
import app.bookremote.LicenseRequest
import app.bookremote.LicenseResponseMapper
import app.bookremote.LicensesMapper
import app.mapping.remote.BooksMyLibraryRemoteDataSource as MyLibraryRemoteDataSource
import app.bookremote.ProductsMapper
import app.mapping.remote.PurchaseRemoteDataSource
import app.bookremote.RenewLicenseMapper
import app.books.BooksDependencies
import app.books.BooksRepository
import app.books.BookListParser as BooksResponseMapper
import app.catalog4.CatalogRepository
import app.di4.PressReaderApp
import app.hub.RefreshOnResult
import app.library4.LibraryBookItem
import app.logging.Logger
import app.resources.ResourceDownloader
import app.utils.DeviceUtils
import com.google.gson.JsonObject
import app.core.Result as Resource
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Issue.PublicationType
import com.evsanor.pressreader.android.core.net.RestRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import jt.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The remote data sources supply the service manager and gson used to build requests. The first
 * one also performs the book searches.
 */
class DefaultBooksRepository(
    val booksRemoteDataSource: BooksRepository,
    val booksLocalDataSource: BooksDependencies,
    val licenseRemoteDataSource: LicenseRemoteDataSource,
    val purchaseRemoteDataSource: PurchaseRemoteDataSource,
    val booksMyLibraryRemoteDataSource: MyLibraryRemoteDataSource,
) : CatalogRepository {

    // Books owned through effective licenses, cached after the first successful load
    var cachedLibraryBooks: List<Book>? = null
    /**
     * Written only by refresh and read by getDownloads. It holds either at least minCount books or
     * none.
     */
    var bannerBooks: List<Book> = emptyList()
    /**
     * Moves from Idle to loading in setListener, then to Success, or back to Idle on error. Only
     * the Idle state lets setListener start a load.
     */
    var featuredResource: Resource<BookPagedResult> = Resource.Idle()
    /**
     * Once this holds a Success, hasAccess returns its value without any network call, until
     * clear() sets it back to Idle.
     */
    var availableResource: Resource<Boolean> = Resource.Idle()
    /**
     * Holds the setListener subscriptions. clear() disposes them and keeps the container usable
     * for later loads.
     */
    val disposables = CompositeDisposable()

    override fun state(): Resource<BookPagedResult> {
        return featuredResource
    }

    /**
     * Returns false for a null book or while the license cache has not been loaded. Otherwise it
     * matches books by cid.
     */
    override fun isCached(book: LibraryBookItem?): Boolean {
        return book != null && cachedLibraryBooks?.any { it.cid == book.cid } == true
    }

    override fun getSections(): Single<List<MyLibraryBookSingleItem>> {
        // A missing queue head becomes an empty base URL rather than an error.
        val libraryUrl = ResourceDownloader.bookUsersResource.peekQueueHead() ?: ""
        val service = booksMyLibraryRemoteDataSource.serviceManager.activeService()
        val libraryMapper = LibraryResponseMapper(booksMyLibraryRemoteDataSource)
        return Single.wrapSource(RestRequest(service, libraryUrl, "v1/library").get()
            .map { libraryMapper(it) })
    }

    override fun fetchItems(myLibraryBookItem: LibraryBookItem): Single<ju.o_2> {
        val bookId = myLibraryBookItem.cid.toInt()
        val libraryUrl = ResourceDownloader.bookUsersResource.peekQueueHead() ?: ""
        val service = booksMyLibraryRemoteDataSource.serviceManager.activeService()
        val request = RestRequest(service, libraryUrl, "v1/library/books/$bookId")
        // The same library path as getSections with the book id appended. The DELETE method
        // removes that entry, and the response is mapped by DeleteResponseMapper.
        request.method = "DELETE"
        return Single.wrapSource(request.execute()
            .map { DeleteResponseMapper(it) })
    }

    /**
     * The lock covers only the check and the building of the Single. The write to
     * availableResource in doOnSuccess happens later, on the io scheduler.
     */
    @Synchronized
    override fun hasAccess(): Single<Boolean> {
        // This value is used only in the debug line below. The decision further down reads the
        // flag again.
        val available: Boolean = PressReaderApp.getInstance().appConfiguration.books.enabled
        val catalogResource = ResourceDownloader.bookCatalogResource
        Logger.withTag(TAG)
            .debug("$TAG | isBooksAvailable | param == $available | url == ${catalogResource.peekQueueHead()}")
        val resource = availableResource
        // A previous positive or negative Success is returned directly.
        if (resource is Resource.Success) {
            return Single.just(resource.data)
        }
        val isLoggedIn = PressReaderApp.getInstance().accountManager.isLoggedIn
        val enabled = PressReaderApp.getInstance().appConfiguration.books.enabled
        val bookCatalog = catalogResource.peekQueueHead()
        val urlNotEmpty = !bookCatalog.isNullOrEmpty()
        // The catalog is probed only when books are enabled, a catalog URL is queued and the user
        // is not logged in. Every other case returns false without storing it, so the check
        // repeats on the next call.
        if (enabled && urlNotEmpty && !isLoggedIn) {
            // A search with limit 0 is used only for its meta total. ErrorFallback turns any
            // failure into a page with null items.
            return Single.wrapSource(booksRemoteDataSource.searchBooks(0)
                .onErrorResumeNext { ErrorFallback(it) }
                .doOnSuccess {
                    // For example, a total of 12 stores true, and a null meta counts as 0 and
                    // stores false. The map step then reads back the stored value.
                    availableResource = Resource.Success((it.meta?.total ?: 0) > 0, false)
                }
                .map {
                    (availableResource as Resource.Success<Boolean>).data
                }
                .subscribeOn(Schedulers.io()))
        }
        return Single.just(false)
    }

    override fun getDownloads(): List<Book> { return bannerBooks }

    override fun refresh() {
        Logger.withTag(TAG).info("loadBooksForBannerSync")
        try {
            val isTablet = DeviceUtils.isTablet()
            // Four banner slots on tablets and three on phones. The same number is both the page
            // size and the minimum needed to show a banner.
            val minCount = if (isTablet) 4 else 3

            val result =
                fetchFeaturedPage(
                    minCount,
                    null,
                    FilterFactory.defaultBooksFilter(),
                    categories = listOf(FeedCategory.featured),
                )
                    .flatMap { featured: BookPagedResult ->
                        val featuredItems = featured.items?.size ?: 0
                        // For example, on a tablet a featured page with 2 items is below 4, so the
                        // just-added category is fetched instead. Its result replaces the featured
                        // page entirely.
                        if (featuredItems < minCount) {
                            fetchFeaturedPage(
                                minCount,
                                null,
                                FilterFactory.defaultBooksFilter(),
                                categories = listOf(FeedCategory.justadded),
                            )
                                .flatMap { justAdded -> Single.just(justAdded) }
                        } else {
                            Single.just(featured)
                        }
                    }
                    .blockingGet()

            val count = result.items?.size ?: 0
            // For example, if a phone's just-added page also has only 2 items, the banner is
            // emptied rather than shown partly filled.
            bannerBooks = if (count >= minCount) {
                result.items ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Throwable) {
            // A failure at any step is only logged, and bannerBooks keeps its previous value.
            Logger.withTag(TAG).error(e.message ?: "")
        }
    }

    /**
     * cachedLibraryBooks survives this reset, so loadBooks and isCached keep using the earlier
     * license list.
     */
    override fun clear() {
        bannerBooks = emptyList()
        disposables.clear()
        availableResource = Resource.Idle()
        featuredResource = Resource.Idle()
    }

    /**
     * Calls made while a load is running, or after it succeeded, do nothing, and loadCompletion is
     * not invoked for them.
     */
    override fun setListener(loadCompletion: RefreshOnResult) {
        val state = this.featuredResource
        if (state is Resource.Idle) {
            featuredResource = Resource.loading(state)

            val filter: NewspaperFilter =
                FilterFactory.booksFilter(
                    criteria = NewspaperFilter.Criteria(NewspaperFilter.Criteria.Kind.FEATURED)
                )

            val disposable =
                hasAccess().flatMap { isAvailable: Boolean ->
                    if (isAvailable) {
                        // requestPage serves as the fallback loader when the featured page comes
                        // back empty.
                        loadBooks(0, null, filter, ::requestPage)
                    } else {
                        // The error path below resets the state to Idle, so a later setListener
                        // call can try again. loadCompletion is not called on failure.
                        Single.error<BookPagedResult>(IllegalStateException("Books are not available"))
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Runs on the main thread because of observeOn. The listener receives the
                        // stored Success, not the raw page.
                        featuredResource = Resource.Success(it, false)
                        loadCompletion.invoke(featuredResource)
                    }, {
                        featuredResource = Resource.Idle()
                    })
            disposables.add(disposable)
        }
    }

    /**
     * A continuation URI takes precedence and the query is ignored. Without one, a fresh search
     * runs with the query.
     */
    override fun requestPage(
        limit: Int,
        query: String,
        nextUri: String?
    ): Single<BookPagedResult> {
        return Single.wrapSource(if (nextUri != null)
            booksRemoteDataSource.searchBooksContinuation(limit, nextUri)
        else
            booksRemoteDataSource.searchBooks(limit, query))
    }

    override fun search(
        nextUri: String?,
        limit: Int,
        newspaperFilter: NewspaperFilter
    ): Single<BookPagedResult> {
        // Filters for other publication types get a page with null items instead of an error.
        if (newspaperFilter.publicationType != PublicationType.Book) {
            return Single.just(BookPagedResult(items = null))
        }
        // A null criteria or an unlisted kind throws right away, when search is called, not
        // through the returned Single.
        return when (newspaperFilter.criteria?.kind) {
            NewspaperFilter.Criteria.Kind.FEATURED ->
                loadBooks(limit, nextUri, newspaperFilter, FeaturedFilterFunction(this))
            NewspaperFilter.Criteria.Kind.NEWS_RELEASES ->
                loadBooks(limit, nextUri, newspaperFilter, NewReleasesFilterFunction(this))
            NewspaperFilter.Criteria.Kind.JUST_ADDED ->
                loadBooks(limit, nextUri, newspaperFilter, JustAddedFilterFunction(this))
            NewspaperFilter.Criteria.Kind.ALL ->
                loadBooks(limit, nextUri, newspaperFilter, CatalogQueryLambda(this))
            else -> throw IllegalStateException("Book type should have filter.")
        }
    }

    override fun findPublication(bookId: String): Single<Book> {
        // A null book from getBook makes the Single fail rather than emit null.
        return Single.wrapSource(booksRemoteDataSource.getBook(bookId).map { it!! })
    }

    override fun getBookmarks(booksId: BooksId): Single<List<Book>> {
        val accessToken = BooksRepository.getAccessToken()
        val service = booksRemoteDataSource.serviceManager.activeService()
        val request = RestRequest(service, accessToken, "v1/books")
        // The ids are posted as a gson JSON body, and the response is parsed with the book list
        // parser.
        request.body = booksRemoteDataSource.gson.toJson(booksId)
        val booksMapper = BooksResponseMapper(booksRemoteDataSource)
        return Single.wrapSource(request.post()
            .map { booksMapper(it) })
    }

    /**
     * A null book gives Failure at once. Otherwise the effective license decides the result: an
     * available book gives Idle, and any other book gives Available with its purchase products.
     */
    override fun getDetails(book: Book?): Single<BookPurchaseState> {
        if (book != null) {
            val bookId = book.getId()
            val bookAccessUrl = ResourceDownloader.bookAccessResource.peekQueueHead() ?: ""
            val service = purchaseRemoteDataSource.serviceManager.activeService()
            val path = "v1/books/$bookId/licenses/effective"
            val accessStatusMapper = BookAccessStatusMapper(purchaseRemoteDataSource)
            return Single.wrapSource(RestRequest(service, bookAccessUrl, path).get()
                .map { accessStatusMapper(it) }
                .flatMap { bookAccessStatus: BookAccessStatus ->
                    if (bookAccessStatus.getAvailable() == true) {
                        Single.just<BookPurchaseState>(BookPurchaseState.Idle())
                    } else {
                        val prn = book.getPrn()
                        // Products are requested only when the book has a prn. Without one,
                        // Available carries an empty list.
                        val products: Single<List<BookPurchaseProduct>> = if (!prn.isNullOrEmpty()) {
                            val bookPurchaseUrl = ResourceDownloader.bookPurchaseResource.peekQueueHead() ?: ""
                            val purchaseService = purchaseRemoteDataSource.serviceManager.activeService()
                            val request = RestRequest(purchaseService, bookPurchaseUrl, "v1/purchase/products")
                            request.addParam("prn", prn)
                            val productsMapper = ProductsMapper(purchaseRemoteDataSource)
                            Single.wrapSource(request.get().map { productsMapper(it) })
                        } else {
                            Single.just(emptyList())
                        }
                        products.flatMap { Single.just<BookPurchaseState>(BookPurchaseState.Available(it)) }
                    }
                })
        }
        return Single.just(BookPurchaseState.Failure)
    }

    override fun getIssueInfo(book: Book): Single<BookRenewLicense> {
        val bookId = book.getId()
        val bookAccessUrl = ResourceDownloader.bookAccessResource.peekQueueHead() ?: ""
        val service = purchaseRemoteDataSource.serviceManager.activeService()
        val path = "v1/books/$bookId/license/renew"
        val renewMapper = RenewLicenseMapper(purchaseRemoteDataSource)
        // The renewal is a POST with no body to the book's license/renew path on the access
        // service.
        return Single.wrapSource(RestRequest(service, bookAccessUrl, path).post()
            .map { renewMapper(it) })
    }

    override fun getPreview(book: Book, isSample: Boolean): Single<BookLicense> {
        val content = book.getContent()
        val sample = book.getSample()
        // For example, a sample is requested but the book has no sample content id. The book's own
        // content id is then used, and if that is missing too, the empty id leads to the "No
        // content" error.
        val contentId: String? = if (isSample && sample?.getContentId() != null) {
            sample.getContentId()
        } else if (content?.getContentId() != null) {
            content.getContentId()
        } else {
            ""
        }
        if (!contentId.isNullOrEmpty()) {
            val servicesUrl = ResourceDownloader.bookServicesResource.peekQueueHead()
            val licenseRequest = LicenseRequest(licenseRemoteDataSource, contentId)
            val licenseMapper = LicenseResponseMapper(licenseRemoteDataSource)
            // The services URL is passed on as is, even when the queue is empty, and is not
            // replaced by an empty string.
            return Single.wrapSource(Single.just(servicesUrl)
                .flatMap { licenseRequest(it) }
                .map { licenseMapper(it) })
        }
        return Single.error(Exception("No content"))
    }

    override fun fetchIssues(bookPurchaseProduct: BookPurchaseProduct): Single<ju.o_2> {
        val bookPurchaseUrl = ResourceDownloader.bookPurchaseResource.peekQueueHead() ?: ""
        val service = purchaseRemoteDataSource.serviceManager.activeService()
        val request = RestRequest(service, bookPurchaseUrl, "v1/purchase/checkout")
        val body = JsonObject()
        // The checkout body carries only the product token. Errors go through CheckoutErrorHandler
        // instead of failing the Single directly.
        body.addProperty("ProductToken", bookPurchaseProduct.token)
        request.body = body.toString()
        return Single.wrapSource(request.post()
            .map { CheckoutResponseMapper(it) }
            .onErrorResumeNext { CheckoutErrorHandler(it) })
    }

    /**
     * Fetches one page either by continuation URI or by a search built from the filter. Each
     * present filter field becomes a one-element list, and each missing one is passed as null.
     */
    fun fetchFeaturedPage(
        limit: Int,
        nextUri: String?,
        filter: NewspaperFilter,
        categories: List<FeedCategory>?,
    ): Single<BookPagedResult> {
        // Continuing a page ignores the filter and the categories.
        if (nextUri != null) {
            return Single.wrapSource(booksRemoteDataSource.searchBooksContinuation(limit, nextUri))
        }
        val categoryIds = filter.criteria?.categoryId?.let { listOf(it) }
        val languages = filter.language?.iso?.let { listOf(it) }
        // An author is sent only when both its id and name are set. For example, an id without a
        // name sends no author constraint.
        val authors = filter.criteria?.let { criteria ->
            criteria.authorId?.let { authorId ->
                criteria.authorName?.let { authorName -> listOf(Pair(authorId, authorName)) }
            }
        }
        val publisherIds = filter.criteria?.publisherId?.let { listOf(it) }
        val seriesIds = filter.criteria?.seriesId?.let { listOf(it) }
        // The query is always empty, and a null categories list becomes an empty list.
        return Single.wrapSource(booksRemoteDataSource.searchBooks(
            limit,
            "",
            categoryIds,
            publisherIds,
            seriesIds,
            languages,
            authors,
            categories.orEmpty(),
        ))
    }

    /**
     * Loads the license library once, caching it for isCached and later calls. It then fetches a
     * page from the filter, and calls fetchPage with an empty query when that page has no items.
     */
    fun loadBooks(
        limit: Int,
        nextUri: String?,
        filter: NewspaperFilter,
        fetchPage: (limit: Int, query: String, nextUrl: String?) -> Single<BookPagedResult>
    ): Single<BookPagedResult> {
        val cached = cachedLibraryBooks
        val libraryBooks: Single<List<Book>> = if (cached != null) {
            Single.just(cached)
        } else {
            val bookAccessUrl = ResourceDownloader.bookAccessResource.peekQueueHead() ?: ""
            val service = purchaseRemoteDataSource.serviceManager.activeService()
            val licensesMapper = LicensesMapper(purchaseRemoteDataSource)
            // Licenses come from the effective-licenses endpoint. The resulting list, even an
            // empty one, is stored in cachedLibraryBooks once the chain succeeds.
            Single.wrapSource(RestRequest(service, bookAccessUrl, "v1/licenses/effective").get()
                .map { licensesMapper(it) }
                .filter { it.isNotEmpty() }
                .flattenAsObservable { it }
                .toList()
                .doOnSuccess { cachedLibraryBooks = it })
        }
        // A failed license load becomes an empty list so the page still loads. The library list is
        // not passed on to the page fetch.
        return Single.wrapSource(libraryBooks
            .onErrorResumeNext { Single.just(emptyList<Book>()) }
            .flatMap { fetchFeaturedPage(limit, nextUri, filter, null) }
            .flatMap { page: BookPagedResult ->
                if (page.items.isNullOrEmpty()) {
                    // The fallback receives the same limit and nextUri, with an empty query.
                    fetchPage(limit, "", nextUri)
                } else {
                    Single.just(page)
                }
            })
    }

    /** The local side of the books (configuration, user settings, library table). */
    val dependencies: BooksDependencies
        get() = booksLocalDataSource

    /** One page of books of the given feed categories; the same as [fetchFeaturedPage]. */
    fun loadBooks(
        limit: Int,
        nextUri: String?,
        filter: NewspaperFilter,
        categories: List<FeedCategory>?,
    ): Single<BookPagedResult> = fetchFeaturedPage(limit, nextUri, filter, categories)

    /**
     * [loadBooks] with a page loader that takes (limit, nextUri, filter), as the criteria
     * functions do; the loader must emit a BookPagedResult.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("loadBooksByCriteria")
    fun loadBooks(
        limit: Int,
        nextUri: String?,
        filter: NewspaperFilter,
        fetchPage: (Int, String?, NewspaperFilter) -> Any?,
    ): Single<BookPagedResult> =
        loadBooks(limit, nextUri, filter) { pageLimit: Int, _: String, next: String? ->
            Single.wrapSource(fetchPage(pageLimit, next, filter) as io.reactivex.SingleSource<BookPagedResult>)
        }

    /**
     * Used by hasAccess. It logs the error and substitutes a page with null items, so the probe
     * reports its default total instead of failing.
     */
    object ErrorFallback : (Throwable) -> Single<BookPagedResult> {
        override fun invoke(t: Throwable): Single<BookPagedResult> {
            Logger.error(TAG, t)
            return Single.just(BookPagedResult(items = null))
        }
    }

    companion object {
        private const val TAG = "DefaultBooksRepository"
    }
}
