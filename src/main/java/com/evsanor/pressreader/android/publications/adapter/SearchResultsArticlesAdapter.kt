/*
 * Shows search results as one RecyclerView list: optional leading sections (publications, books,
 * interests), each a header block followed by a carousel, then a stories header or a sorting
 * header, article blocks and a load-more row. The adapter holds the search view model and
 * lifecycle owner only through weak references. While attached to a RecyclerView it observes the
 * view model's result LiveData, and it removes those observers on detach. Each carousel view
 * holder observes its own result while bound and stops on unbind. Carousel scroll state is written
 * to the view model's carouselStates when a holder is recycled and read back on bind. Several
 * helpers assume a fixed order in mData: the publications header and carousel at positions 0 and
 * 1, and each header directly before its carousel.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animations.BindAnimation
import app.AppComponent
import app.AppComponentImpl
import app.ServiceLocator
import ralraro.ArticlesFlowAdapter
import articles.ArticleListMode
import blocks.ArticleCardView
import blocks.Block
import blocks.SectionHeaderBlock
import app.book.Book
import bookreader.OpenBookHelper
import bookstore.BooksRepository
import com.bumptech.glide.Glide
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.InterestItemBinder
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import decorations.HorizontalSpacingDecoration
import feed.FeedTopic
import app.publications.ui.BitmapCallback
import app.catalog.Interest
import listeners.FlowListener
import preview.ArticlePreviewLayoutManager
import app.core.Result as Resource
import resource.payload
import rx.DisposableBag
import search.ArticlesResultObserver
import search.BooksResultObserver
import search.InterestsAdapter
import search.InterestsResultObserver
import search.PublicationsAdapter
import search.PublicationsResultObserver
import search.SearchBlockCallback
import search.SearchStateObserver
import services.ServiceHolder
import sorting.ArticleSorting
import app.extensions.LayoutInflaters
import app.extensions.l
import app.di5.RecyclerViews
import util.DeviceUtils
import viewflow.ViewFlowBlock
import viewholders.BlockViewHolder
import viewholders.CardLayoutConfig
import viewholders.PlaceholderViewHolder
import viewmodels.SearchViewModel
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Gives the base flow adapter a ServiceHolder for the active service, a tablet-aware card layout
 * config and ArticleListMode.Search. showBooks and showNestedCarousels decide which extra
 * sections, observers and carousel-state keys are used.
 */
class SearchResultsArticlesAdapter(
    articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    listener: FlowListener,
    viewModel: SearchViewModel,
    lifecycleOwner: LifecycleOwner,
    val showBooks: Boolean,
    val showNestedCarousels: Boolean
) : ArticlesFlowAdapter(
    ServiceHolder(ServiceLocator.getInstance().getServiceManager().getActiveService()),
    CardLayoutConfig(DeviceUtils.isTablet()),
    listener,
    null,
    articlePreviewLayoutManager,
    ArticleListMode.Search,
    false,
    SearchBlockCallback(),
    SearchBlockCallback(),
    null
) {

    /**
     * Invoked by the load-stories row's button; while null, tapping that button does nothing.
     */
    var clickHandler: (() -> Unit)? = null

    // Blocks paging of further articles while set
    var loadMoreDisabled: Boolean = false

    /**
     * Read once at construction, so a later change to interestsEnabled does not change which
     * observers are added or removed.
     */
    val showInterests: Boolean = viewModel.interestsEnabled

    /**
     * Held weakly: once either object is collected, get() returns null and every caller in this
     * adapter skips its work instead of failing.
     */
    val viewModelRef: WeakReference<SearchViewModel> = WeakReference(viewModel)
    val lifecycleOwnerRef: WeakReference<LifecycleOwner> = WeakReference(lifecycleOwner)
    /**
     * Shared with every BooksCarouselAdapter created here; cleared when a books view holder
     * unbinds and when the books section is removed.
     */
    val subscriptions = DisposableBag()

    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: BooksRepository

    /**
     * The cast throws ClassCastException if the component is another implementation; both lateinit
     * fields are set here before any view holder is created.
     */
    init {
        val component = AppComponent.component as AppComponentImpl
        openBookHelper = component.openBookHelper()
        booksRepository = component.booksRepositoryProvider.get()
    }

    /**
     * Created once and kept so that the same instances can be removed in
     * onDetachedFromRecyclerView.
     */
    val stateObserver = SearchStateObserver(this)
    val articlesObserver = ArticlesResultObserver(this)
    val publicationsObserver = PublicationsResultObserver(0, this)
    val interestsObserver = InterestsResultObserver(0, this)
    val booksObserver = BooksResultObserver(0, this)

    /**
     * toString returns only the localized label, so anything that renders an option through
     * toString shows that text.
     */
    class SortOption(val sorting: ArticleSorting, val description: String) {
        override fun toString(): String = description
    }

    /**
     * Maps each view type handled here to its holder; any other type goes to viewHolderFactory,
     * and the !! throws if that returns null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolder<*> {
        return when (viewType) {
            // Publications carousel: an anonymous section view that builds a
            // SearchPublicationsAdapter and uses the nested-carousel layout.
            19 -> {
                val view = object : PublicationsSectionView(parent.context, null) {
                    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): PublicationsAdapter {
                        return SearchPublicationsAdapter(pageSize, mode, subscription, baseUrl)
                    }

                    override val layoutId: Int
                        get() = R.layout.publications_viewpager2_nested_carousel_view
                }
                PublicationsViewHolder(view, this@SearchResultsArticlesAdapter)
            }

            // Books carousel: a horizontal list with fixed spacing between cells taken from
            // resources.
            27 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewpager2_nested_books, parent, false)
                val carousel = view.findViewById<RecyclerView>(R.id.nested_books_carousel).apply {
                    layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                    addItemDecoration(HorizontalSpacingDecoration(parent.context.resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)))
                }
                // Clicks forward the book to openBookEvent and record the click in user settings;
                // both steps are skipped when the view model is gone.
                val clickHandler = object : BooksCarouselAdapter.Listener {
                    override fun onBookClick(book: Book) {
                        viewModelRef.get()?.let { vm ->
                            vm.openBookEvent.l(book)
                            ServiceLocator.getInstance().userSettings.setSearchBookClicked(true)
                        }
                    }

                    // Cover sizes are ignored here.
                    override fun onCoverMeasured(coverWidth: Int, coverHeight: Int) {}
                }
                // Cell size comes from the publication cell dimensions; the adapter shares this
                // adapter's subscriptions bag.
                val booksAdapter = BooksCarouselAdapter(
                    Point(
                        parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
                        parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
                    ),
                    clickHandler,
                    subscriptions,
                    openBookHelper,
                    booksRepository
                )
                carousel.adapter = booksAdapter
                BooksViewHolder(view, this@SearchResultsArticlesAdapter, carousel, booksAdapter)
            }

            // Interests carousel, a horizontal list whose items load their images through Glide.
            21 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewpager2_nested_interests, parent, false)
                val carousel = view.findViewById<RecyclerView>(R.id.nested_interests_carousel).apply {
                    layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                }
                val clickHandler = object : InterestItemBinder.Listener {
                    override fun loadImage(url: String, i: Int, callback: BitmapCallback) {
                        // Loads a bitmap for the URL and hands it, tagged with the item index i,
                        // to the callback through InterestImageTarget.
                        Glide.with(parent.context).asBitmap().load(url).into(InterestImageTarget(i, callback))
                    }

                    // Opens a home feed section built from the interest's id and name with a
                    // weight of 0.0.
                    override fun onInterestClick(interest: Interest) {
                        viewModelRef.get()?.let { vm ->
                            vm.openInterestEvent.l(HomeFeedSection(FeedTopic(interest.id, interest.name, 0.0)))
                        }
                        // Sits outside the let, so the click is recorded even when the view model
                        // is gone.
                        ServiceLocator.getInstance().userSettings.setSearchInterestClicked(true)
                    }
                }
                val adapter = InterestsAdapter(InterestItemBinder().apply { listener = clickHandler }, true)
                carousel.adapter = adapter
                // Turned off on the inflated root, not on the inner carousel.
                view.setNestedScrollingEnabled(false)
                carousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // A negative count means nothing is known and is skipped. With 15
                        // remaining, 15 < 20, so more interests are requested. Because this runs
                        // on every scroll callback, the request repeats while fewer than 20
                        // remain.
                        val canLoadMore = RecyclerViews.getRemainingItemCount(recyclerView)
                        if (canLoadMore < 0) return
                        if (canLoadMore < 20) {
                            viewModelRef.get()?.loadMoreInterests()
                        }
                    }
                })
                InterestsViewHolder(view, this@SearchResultsArticlesAdapter, carousel, adapter)
            }

            // Row holding the button that triggers clickHandler.
            22 -> {
                val view = LayoutInflaters.from(parent).inflate(R.layout.search_load_stories, parent, false)
                LoadStoriesViewHolder(view, this@SearchResultsArticlesAdapter)
            }

            // Header row with the article sorting spinner.
            20 -> {
                val view = LayoutInflaters.from(parent).inflate(R.layout.sorting_item_for_articles, parent, false)
                SortingViewHolder(view, this@SearchResultsArticlesAdapter)
            }

            -5 -> {
                // Placeholder row whose animated background starts at creation; the cast throws if
                // the background is not an AnimatedVectorDrawable.
                val inflater = LayoutInflaters.from(parent)
                val view = inflater.inflate(R.layout.article_placeholder, parent, false)
                val loadingDrawable = view.findViewById<View>(R.id.article_placeholder_image).background as AnimatedVectorDrawable
                loadingDrawable.start()
                PlaceholderViewHolder(view)
            }

            else -> viewHolderFactory.create(parent, viewType)!!
        }
    }

    /**
     * Pages only when loading is enabled, the view model exists, and the articles result is a
     * Success with items for the current query. mLoading is set before the request and the
     * indicator is shown after it. A Success still holding results for an older query does
     * nothing.
     */
    override fun loadMore() {
        if (loadMoreDisabled) return
        viewModelRef.get()?.let { vm ->
            val result = vm.articlesResult.value
            if (result is Resource.Success) {
                val items = result.data.items
                if (!items.isNullOrEmpty() && isCurrentQuery(result.data)) {
                    mLoading = true
                    vm.loadMoreArticles()
                    showLoadingIndicator()
                }
            }
        }
    }

    /**
     * Observes publicationsResult only between bind and unbind.
     */
    class PublicationsViewHolder(
        val view: PublicationsSectionView,
        val adapter: SearchResultsArticlesAdapter
    ) : BlockViewHolder<SearchResultsArticlesView.PublicationsCarousel>(view),
        Observer<Resource<PublicationsSearchResult>> {

        /**
         * Only Success updates the carousel; a missing newspaper list gives an empty carousel.
         */
        override fun onChanged(result: Resource<PublicationsSearchResult>) {
            if (result is Resource.Success) {
                val newspapers = result.payload()?.newspapers?.payload() ?: emptyList()
                val publications = newspapers.map { newspaper ->
                    HubItemView.Publication(HubItem.Newspaper(newspaper, true))
                }
                val existingAdapter = view.itemsRecycler.adapter
                // An empty base URL is used when the view model is gone.
                val baseUrl = adapter.viewModelRef.get()?.publicationsBaseUrl ?: ""
                // When the same base URL is in use, only the items are swapped, so the existing
                // adapter and its scroll position stay.
                if (existingAdapter is PublicationsAdapter && existingAdapter.baseUrl == baseUrl) {
                    existingAdapter.setItems(publications)
                    return
                }
                // Otherwise the carousel is rebuilt and restored from the state saved under
                // PUBLICATIONS_MENU by saveCarouselState.
                val savedState = adapter.viewModelRef.get()?.carouselStates?.get(PUBLICATIONS_MENU) as Parcelable?
                view.setPublications(publications, baseUrl, savedState)
            }
        }

        /**
         * Detaches from LiveData so a recycled holder stops receiving results.
         */
        override fun unbind() {
            adapter.viewModelRef.get()?.publicationsResult?.removeObserver(this)
        }

        override fun bind(
            service: Service,
            model: SearchResultsArticlesView.PublicationsCarousel,
            listener: FlowListener,
            animation: BindAnimation?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ArticleListMode
        ) {
            // Registers only when both weak references still resolve.
            val vm = adapter.viewModelRef.get()
            val owner = adapter.lifecycleOwnerRef.get()
            if (vm != null && owner != null) {
                vm.publicationsResult.observe(owner, this)
            }
        }
    }

    class BooksViewHolder(
        view: View,
        val adapter: SearchResultsArticlesAdapter,
        val carousel: RecyclerView,
        val booksAdapter: BooksCarouselAdapter
    ) : BlockViewHolder<SearchResultsArticlesView.BooksCarousel>(view), Observer<Resource<List<Book>>> {

        /**
         * Only Success changes the list; each book is wrapped as a single-book hub item.
         */
        override fun onChanged(result: Resource<List<Book>>) {
            if (result is Resource.Success) {
                val books = result.data.map { HubItem.SingleBook(it) }
                booksAdapter.setItems(books)
            }
        }

        /**
         * Clears the adapter-wide subscriptions bag, which the BooksCarouselAdapter also uses.
         */
        override fun unbind() {
            adapter.viewModelRef.get()?.booksResult?.removeObserver(this)
            adapter.subscriptions.clear()
        }

        override fun bind(
            service: Service,
            model: SearchResultsArticlesView.BooksCarousel,
            listener: FlowListener,
            animation: BindAnimation?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ArticleListMode
        ) {
            val vm = adapter.viewModelRef.get()
            val owner = adapter.lifecycleOwnerRef.get()
            if (vm != null && owner != null) {
                vm.booksResult.observe(owner, this)
            }

            // The key joins the prefix and the Boolean, e.g. "booksCarouseltrue", matching the key
            // written in saveCarouselState. With no view model, null is restored.
            carousel.layoutManager?.let { layoutManager ->
                layoutManager.onRestoreInstanceState(
                    vm?.carouselStates?.get(BOOKS_CAROUSEL + adapter.showNestedCarousels) as Parcelable?
                )
            }
        }
    }

    /**
     * Same bind/unbind observation pattern as the books holder, using interestsResult.
     */
    class InterestsViewHolder(
        view: View,
        val adapter: SearchResultsArticlesAdapter,
        val carousel: RecyclerView,
        val interestsAdapter: InterestsAdapter
    ) : BlockViewHolder<SearchResultsArticlesView.InterestsCarousel>(view), Observer<Resource<List<Interest>>> {

        override fun onChanged(result: Resource<List<Interest>>) {
            if (result is Resource.Success) {
                // A null payload clears the carousel by submitting an empty list.
                val interests = result.payload() ?: emptyList()
                InterestsAdapter.submitInterests(interestsAdapter, interests)
            }
        }

        override fun unbind() {
            adapter.viewModelRef.get()?.interestsResult?.removeObserver(this)
        }

        override fun bind(
            service: Service,
            model: SearchResultsArticlesView.InterestsCarousel,
            listener: FlowListener,
            animation: BindAnimation?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ArticleListMode
        ) {
            val vm = adapter.viewModelRef.get()
            val owner = adapter.lifecycleOwnerRef.get()
            if (vm != null && owner != null) {
                vm.interestsResult.observe(owner, this)
            }

            // Restores from a key such as "interestsCarouseltrue", the same form saveCarouselState
            // writes.
            carousel.layoutManager?.let { layoutManager ->
                layoutManager.onRestoreInstanceState(
                    vm?.carouselStates?.get(INTERESTS_CAROUSEL + adapter.showNestedCarousels) as Parcelable?
                )
            }
        }
    }

    /**
     * Rebuilds the spinner adapter and listener on every bind from the view model's current
     * sorting.
     */
    class SortingViewHolder(val view: View, val adapter: SearchResultsArticlesAdapter) :
        BlockViewHolder<SearchResultsArticlesView.SortingHeader>(view) {

        override fun unbind() {}

        override fun bind(
            service: Service,
            model: SearchResultsArticlesView.SortingHeader,
            listener: FlowListener,
            animation: BindAnimation?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ArticleListMode
        ) {
            adapter.viewModelRef.get()?.let { vm ->
                val sortType = vm.searchParams.sorting
                view.run {
                    val primaryColor = ContextCompat.getColor(context, R.color.pressreader_main_green)
                    val errorColor = ContextCompat.getColor(context, R.color.colorSecondary)
                    val options =
                        arrayOf(
                            SortOption(ArticleSorting.Relevance, this.context.getString(R.string.most_relevant)),
                            SortOption(ArticleSorting.Date, this.context.getString(R.string.most_recently_published))
                        )
                            .toMutableList()
                    // A sorting not among the options falls back to 0 (Relevance); Date gives 1.
                    var savedPosition = options.indexOfFirst { it.sorting == sortType }
                    if (savedPosition < 0) savedPosition = 0
                    // One IntRef shared by the spinner adapter and the selection listener, so both
                    // read and update the same current position.
                    val savedPositionHolder = Ref.IntRef().apply { element = savedPosition }
                    val sortingAdapter = SortingSpinnerAdapter(primaryColor, errorColor, this.context, options, savedPositionHolder)

                    sortingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    val sortingSpinner = this.findViewById<Spinner>(R.id.publications_sorting_spinner)
                    sortingSpinner.adapter = sortingAdapter
                    // Selects without animation.
                    sortingSpinner.setSelection(savedPositionHolder.element, false)
                    sortingSpinner.onItemSelectedListener = SortingSelectedListener(sortingAdapter, savedPositionHolder, adapter)
                }
            }
        }
    }

    class LoadStoriesViewHolder(view: View, val adapter: SearchResultsArticlesAdapter) :
        BlockViewHolder<SearchResultsArticlesView.LoadStories>(view) {
        companion object {
            const val defaultValue = 0
        }

        override fun unbind() {}

        override fun bind(
            service: Service,
            model: SearchResultsArticlesView.LoadStories,
            listener: FlowListener,
            animation: BindAnimation?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ArticleListMode
        ) {
            // The listener is set again on every bind and reads clickHandler at click time.
            val loadStoriesButton = itemView.findViewById<TextView>(R.id.load_stories)
            loadStoriesButton.setOnClickListener {
                adapter.clickHandler?.invoke()
            }
        }
    }

    /** Offers the load-more row again after a section of results changed. */
    fun addLoadMore() = showLoadStories()

    /**
     * Works only with nested carousels. It appends a load-stories row when the articles result is
     * Idle, or is a Success for a query other than the current one. If the view model is gone, the
     * result is null and no row is added.
     */
    fun showLoadStories() {
        if (!showNestedCarousels) return
        val vm = viewModelRef.get()
        val searchResult = if (vm != null && vm.articlesResult != null) vm.articlesResult.value else null
        // && binds tighter than ||, so this reads Idle OR (Success AND not current query).
        if (searchResult is Resource.Idle || searchResult is Resource.Success &&
            !isCurrentQuery(searchResult.data)
        ) {
            // Keeps at most one load-stories row in the list.
            if (mData.any { it?.block is SearchResultsArticlesView.LoadStories }) return
            mData.add(ViewFlowBlock(SearchResultsArticlesView.LoadStories()))
            notifyItemInserted(mData.size - 1)
        }
    }

    /**
     * With no view model the right side is null, so this holds only if result.query is null too.
     */
    fun isCurrentQuery(result: ArticlesSearchResult): Boolean {
        return result.query == viewModelRef.get()?.searchParams?.query
    }

    // Drops everything except the kept section headers and carousels
    fun resetItems(keepHeaders: Boolean) {
        // With nested carousels, keeps the section blocks found by keptSectionBlocks. The removed
        // range starts at kept.size because kept blocks are expected first. Example: 2
        // publications, 2 books, a stories header and 10 articles with keepHeaders true keep 5
        // blocks and notify removal of (5, 10).
        if (showNestedCarousels) {
            val kept = keptSectionBlocks(keepHeaders)
            if (!keepHeaders) {
                mData.forEach { isSearchStories(it) }
            }
            val removedCount = mData.size - kept.size
            mData.clear()
            mData.addAll(kept)
            if (removedCount > 0) {
                notifyItemRangeRemoved(kept.size, removedCount)
            }
        } else if (keepHeaders) {
            val kept = ArrayList<ViewFlowBlock?>()
            kept.addAll(mData.filter { it?.block is SearchResultsArticlesView.SortingHeader })
            val removedCount = mData.size - kept.size
            mData.clear()
            mData.addAll(kept)
            if (removedCount > 0) {
                notifyItemRangeRemoved(kept.size, removedCount)
            }
        } else {
            mData.any { it?.block is SearchResultsArticlesView.SortingHeader }
            // No headers are kept, so the whole list is cleared and fully refreshed.
            mData.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Removes only the first load-stories row, if any.
     */
    fun removeLoadMore() {
        val i = mData.indexOfFirst { it?.block is SearchResultsArticlesView.LoadStories }
        if (i != -1) {
            mData.removeAt(i)
            notifyItemRemoved(i)
        }
    }

    /**
     * Removes positions 0 and 1 when position 0 is the publications header, which assumes the
     * carousel sits directly after it.
     */
    fun removePublicationsSection() {
        if (isSearchPublications()) {
            mData.removeAt(0)
            mData.removeAt(0)
            notifyItemRangeRemoved(0, 2)
        }
    }

    fun removeBooksSection() {
        val booksIndex = mData.indexOfFirst { isSearchBooks(it) }
        val carouselIndex = mData.indexOfFirst { it?.block is SearchResultsArticlesView.BooksCarousel }

        // When the header is directly followed by its carousel, both go in one range notification.
        // The carousel is removed first so that booksIndex still points at the header.
        if (booksIndex >= 0 && carouselIndex == booksIndex + 1) {
            mData.removeAt(carouselIndex)
            mData.removeAt(booksIndex)
            notifyItemRangeRemoved(booksIndex, 2)
        } else {
            // Otherwise each is removed on its own. The carousel index is searched again because
            // removing the header shifts later positions.
            if (booksIndex >= 0) {
                mData.removeAt(booksIndex)
                notifyItemRemoved(booksIndex)
            }
            mData.indexOfFirst { it?.block is SearchResultsArticlesView.BooksCarousel }.let { index ->
                if (index >= 0) {
                    mData.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }

        // Drops the books carousel's subscriptions along with the section.
        subscriptions.clear()
    }

    fun removeInterestsSection() {
        val interestsIndex = mData.indexOfFirst { isSearchInterests(it) }
        val carouselIndex = mData.indexOfFirst { it?.block is SearchResultsArticlesView.InterestsCarousel }

        // Same adjacent-pair rule as removeBooksSection, without clearing subscriptions.
        if (interestsIndex >= 0 && carouselIndex == interestsIndex + 1) {
            mData.removeAt(carouselIndex)
            mData.removeAt(interestsIndex)
            notifyItemRangeRemoved(interestsIndex, 2)
        } else {
            if (interestsIndex >= 0) {
                mData.removeAt(interestsIndex)
                notifyItemRemoved(interestsIndex)
            }
            mData.indexOfFirst { it?.block is SearchResultsArticlesView.InterestsCarousel }.let { index ->
                if (index >= 0) {
                    mData.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }
    }

    /**
     * Always observes articles. The other results are observed only with nested carousels,
     * interests and books also only when enabled. onDetachedFromRecyclerView removes exactly the
     * same set.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        lifecycleOwnerRef.get()?.let { owner ->
            viewModelRef.get()?.articlesResult?.observe(owner, articlesObserver)
        }
        if (showNestedCarousels) {
            lifecycleOwnerRef.get()?.let { owner ->
                viewModelRef.get()?.publicationsResult?.observe(owner, publicationsObserver)
            }
            if (showInterests) {
                lifecycleOwnerRef.get()?.let { owner ->
                    viewModelRef.get()?.interestsResult?.observe(owner, interestsObserver)
                }
            }
            if (showBooks) {
                lifecycleOwnerRef.get()?.let { owner ->
                    viewModelRef.get()?.booksResult?.observe(owner, booksObserver)
                }
            }
            lifecycleOwnerRef.get()?.let { owner ->
                viewModelRef.get()?.searchState?.observe(owner, stateObserver)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        viewModelRef.get()?.articlesResult?.removeObserver(articlesObserver)
        if (showNestedCarousels) {
            viewModelRef.get()?.publicationsResult?.removeObserver(publicationsObserver)
            if (showInterests) {
                viewModelRef.get()?.interestsResult?.removeObserver(interestsObserver)
            }
            if (showBooks) {
                viewModelRef.get()?.booksResult?.removeObserver(booksObserver)
            }
            viewModelRef.get()?.searchState?.removeObserver(stateObserver)
        }
    }

    /**
     * Saves the carousel state before the holder's view is reused.
     */
    override fun onViewRecycled(holder: BlockViewHolder<*>) {
        super.onViewRecycled(holder)
        saveCarouselState(holder)
    }

    /**
     * The publications key has no suffix, while the books and interests keys end with
     * showNestedCarousels, matching the keys their holders read on bind. Type 19 casts the item
     * view to PublicationsSectionView.
     */
    fun saveCarouselState(holder: BlockViewHolder<*>) {
        val recycledType = holder.itemViewType
        when (recycledType) {
            19 -> {
                val itemsView = (holder.itemView as PublicationsSectionView)
                viewModelRef.get()?.carouselStates?.let { map ->
                    map[PUBLICATIONS_MENU] = itemsView.recyclerState
                }
            }

            21 -> {
                val carousel = holder.itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
                viewModelRef.get()?.carouselStates?.let { map ->
                    map["$INTERESTS_CAROUSEL$showNestedCarousels"] =
                        carousel.layoutManager?.onSaveInstanceState()
                }
            }

            27 -> {
                val carousel = holder.itemView.findViewById<RecyclerView>(R.id.nested_books_carousel)
                viewModelRef.get()?.carouselStates?.let { map ->
                    map["$BOOKS_CAROUSEL$showNestedCarousels"] =
                        carousel.layoutManager?.onSaveInstanceState()
                }
            }
        }
    }

    /**
     * Changes the blocks in place and returns the same list. Tablets give every block span 1.
     * Phones give span 2 and copy the newspaper-date display setting onto article cards.
     */
    override fun prepareBlocks(result: List<ViewFlowBlock>): List<ViewFlowBlock> {
        if (DeviceUtils.isTablet()) {
            result.forEach {
                it.setSpan(1)
            }
        } else {
            result.forEach {
                val item = it.block
                if (item is ArticleCardView) {
                    item.alwaysShowNewspaperDates = displaySettings.alwaysShowNewspaperDates
                }
                it.setSpan(2)
            }
        }
        return result
    }

    /**
     * Looks only at position 0, so a publications header anywhere else is not detected.
     */
    fun isSearchPublications(): Boolean {
        val viewItem = mData.firstOrNull()?.block
        return viewItem is SectionHeaderBlock &&
            viewItem.type == SectionHeaderBlock.Type.SEARCH_PUBLICATIONS
    }

    /**
     * Appends a stories header (nested mode) or a sorting header only if none exists, and returns
     * how many blocks were added, 1 or 0; xor(true) negates the check. It appends without
     * notifying the RecyclerView.
     */
    fun addResultsHeader(): Int {
        return if (showNestedCarousels) {
            if (mData.any { isSearchStories(it) }.xor(true)) {
                mData.add(ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.Type.SEARCH_STORIES)))
                return 1
            }
            0
        } else {
            if (mData.any { it?.block is SearchResultsArticlesView.SortingHeader }.xor(true)) {
                mData.add(ViewFlowBlock(SearchResultsArticlesView.SortingHeader()))
                return 1
            }
            0
        }
    }

    /**
     * Returns the items only when the stored result matches the current query. A missing view
     * model, result or payload, or null items, all give an empty list.
     */
    fun currentArticles(): List<Block> {
        val searchResults = viewModelRef.get()?.articlesResult?.value
        if (searchResults != null) {
            val searchResult = searchResults.payload()
            if (searchResult != null) {
                return if (isCurrentQuery(searchResult)) {
                    searchResult.items ?: ArrayList()
                } else {
                    ArrayList()
                }
            }
        }
        return ArrayList()
    }

    /**
     * Collects the leading section blocks in order. The publications pair comes from positions 0
     * and 1, then the first books and interests header/carousel pairs when both halves exist, and,
     * if lastUnmodified, the stories header at nextIndex. Example: [pubHeader, pubCarousel,
     * storiesHeader, a1] sets nextIndex 2, finds no books or interests, then keeps mData[2],
     * giving 3 blocks.
     */
    fun keptSectionBlocks(lastUnmodified: Boolean): ArrayList<ViewFlowBlock> {
        val itemsList = ArrayList<ViewFlowBlock>()
        var nextIndex = 0
        if (isSearchPublications()) {
            itemsList.add(mData[0])
            itemsList.add(mData[1])
            nextIndex = 2
        }
        // Searches for a pair only when at least two blocks remain past nextIndex.
        if (mData.size > nextIndex + 1) {
            val bookHeader = mData.firstOrNull { isSearchBooks(it) }
            val booksList = mData.firstOrNull { it?.block is SearchResultsArticlesView.BooksCarousel }
            if (bookHeader != null && booksList != null) {
                itemsList.add(bookHeader)
                itemsList.add(booksList)
                nextIndex += 2
            }
        }
        if (mData.size > nextIndex + 1) {
            val interestsHeader = mData.firstOrNull { isSearchInterests(it) }
            val interestsList = mData.firstOrNull { it?.block is SearchResultsArticlesView.InterestsCarousel }
            if (interestsHeader != null && interestsList != null) {
                itemsList.add(interestsHeader)
                itemsList.add(interestsList)
                nextIndex += 2
            }
        }
        // nextIndex counts 2 per pair found, so this assumes the kept sections lead the list in
        // this order.
        if (lastUnmodified && mData.size > nextIndex) {
            val lastStory = mData[nextIndex]
            if (isSearchStories(lastStory)) {
                itemsList.add(lastStory!!)
            }
        }
        return itemsList
    }

    /**
     * Converts with the current query (an empty string when the view model is gone) and its
     * options, then applies spans through prepareBlocks.
     */
    fun toHomeItems(it: List<Block>): List<ViewFlowBlock> {
        val query = viewModelRef.get()?.searchParams?.query ?: ""
        val blocks = convertToViewFlowBlocks(
            query,
            it,
            viewModelRef.get()?.searchParams?.options
        )
        return prepareBlocks(blocks)
    }

    /**
     * Keys into the view model's carouselStates; the books and interests keys also get the
     * showNestedCarousels suffix.
     */
    companion object {
        private const val PUBLICATIONS_MENU = "publicationsCarousel"
        private const val BOOKS_CAROUSEL = "booksCarousel"
        private const val INTERESTS_CAROUSEL = "interestsCarousel"

        /**
         * A null item or a non-header block gives false; the same holds for the two checks below.
         */
        @JvmStatic
        fun isSearchStories(item: ViewFlowBlock?): Boolean {
            val viewItem = item?.block
            return viewItem is SectionHeaderBlock && viewItem.type == SectionHeaderBlock.Type.SEARCH_STORIES
        }

        @JvmStatic
        fun isSearchBooks(item: ViewFlowBlock?): Boolean {
            val viewItem = item?.block
            return viewItem is SectionHeaderBlock && viewItem.type == SectionHeaderBlock.Type.SEARCH_BOOKS
        }

        @JvmStatic
        fun isSearchInterests(item: ViewFlowBlock?): Boolean {
            val viewItem = item?.block
            return viewItem is SectionHeaderBlock &&
                viewItem.type == SectionHeaderBlock.Type.SEARCH_INTERESTS
        }
    }
}
