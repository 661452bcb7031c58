/*
 * Shows book search results in a grid and pages through them as the user scrolls. onChanged fills
 * the BooksAdapter and sets canLoadMore. onScrolled reads canLoadMore and the view model's
 * titleResults, then marks the list as loading before it asks for the next page. The repository,
 * book opener and view model are held only weakly, so each use goes through get() and is skipped
 * once the object is gone. On detach the view stores its layout state under its own tab key and
 * runs onClear once.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.Book
import app.catalog4.CatalogRepository
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.core.Result
import app.extensions.K
import app.extensions.f0
import app.extensions.g
import app.extensions.h0
import app.extensions.i1
import app.extensions.d
import app.extensions.k
import app.extensions.l
import decoration.SpacingItemDecoration
import app.settings.AppServices
import app.hub.HubListMerger
import app.hub.ListErrorHandler
import hub.SearchViewModel
import app.library2.BookOpener
import app.di5.CampaignGiftViewHolder
import app.di5.DebugStringViewHolder
import java.lang.ref.WeakReference

class SearchResultsBooksView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), Observer<Result<*>>, BooksAdapter.Listener {

    /**
     * Set only by the three-argument constructor; with the XML constructors it stays null.
     */
    private var booksRepository: WeakReference<CatalogRepository>? = null

    private val disposables = lt.a_2()

    var onClear: (() -> Unit)? = null

    /**
     * Weak, so this view does not keep the view model alive; callers assign it after construction,
     * and the handlers do nothing while it is empty.
     */
    var presenter = WeakReference<SearchViewModel?>(null)
    private var openBookHelper: WeakReference<BookOpener>? = null

    /**
     * Key for this view's entry in pendingPublications; the interests view uses a different key,
     * so the two tabs do not overwrite each other.
     */
    private val tabKey = "booksTab"
    /**
     * Paging gate: cleared on Idle and on any other non-Success, non-Loading result, and copied
     * from isFromCache on Success.
     */
    private var canLoadMore = true

    private lateinit var loadingStatus: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    private val verticalCellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    private val cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    private val edgePadding = INITIAL_VALUE
    private val stateHelper = CampaignGiftViewHolder(this, context)

    /**
     * Delegates to the primary constructor first, so init has already run when the references are
     * stored; init does not read them.
     */
    constructor(context: Context, openBookHelper: BookOpener, booksRepository: CatalogRepository) : this(context) {
        this.openBookHelper = WeakReference(openBookHelper)
        this.booksRepository = WeakReference(booksRepository)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)?.apply {
            loadingStatus = findViewById(
                R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_publications_items_view)

            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.f0(0)
            }

            val columnCount = resources.getInteger(R.integer.publications_column_count)

            itemsRecycler.layoutManager = GridLayoutManager(context, columnCount).apply {
                i1(1)
                K = DebugStringViewHolder(this@SearchResultsBooksView, columnCount)
            }

            itemsRecycler.g(SpacingItemDecoration(verticalCellSpacing).apply {
                excludedClasses = arrayListOf(ServiceSelectionFrameLayout::class.java)
            })

            (if (edgePadding > 0) {
                edgePadding
            } else {
                resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
            }).also {
                // The right padding is reduced by the cell spacing; e.g. an edge padding of 16px
                // and a cell spacing of 6px give 16px on the left and 10px on the right.
                // edgePadding is always -1, so the value always comes from the dimension resource.
                itemsRecycler.setPadding(it, itemsRecycler.paddingTop, it - cellSpacing, itemsRecycler.paddingBottom)
            }
        }
    }

    override fun onChanged(result: Result<*>) {
        // The cast throws if the recycler's adapter is unset or of another type, so a BooksAdapter
        // must be attached before results arrive.
        val adapter = itemsRecycler.adapter as BooksAdapter
        if (result is Result.Success) {
            @Suppress("UNCHECKED_CAST")
            val items = result.data as Iterable<Book>
            adapter.setItems(items.map { HubItem.SingleBook(it) })
            canLoadMore = result.isFromCache
        } else if (result is Result.Loading) {
            // A loading result that still carries earlier items keeps them on screen; only a null
            // or empty list clears the adapter.
            val items = result.data as Collection<*>?
            if (null == items || items.isEmpty()) {
                adapter.setItems(null)
            }
        } else {
            if (result is Result.Idle) {
                canLoadMore = false
                adapter.setItems(null)
                adapter.notifyDataSetChanged()
            } else {
                // A result that is not Success, Loading or Idle stops paging but leaves the shown
                // items in place.
                canLoadMore = false
            }
        }
    }

    override fun onBooksClick(book: Book) {
        presenter.get()?.apply {
            selectedTitle.l(book)
            AppServices.getInstance().analyticsManager.setSearchActive(false)
        }
    }

    // Requests the next page once the list is scrolled close to its end.
    override fun onScrolled(lastVisibleItem: Int, itemCount: Int) {
        presenter.get()?.apply {
            val suggestionLimit = suggestionLimit

            // Fires within half a page of the end: with suggestionLimit 20 and 50 items,
            // lastVisibleItem must exceed 50 - 10 = 40. Integer division makes a limit of 5 count
            // as 2.
            if (lastVisibleItem > (itemCount - suggestionLimit / 2)) {
                if (!this@SearchResultsBooksView.canLoadMore) {
                    return
                }

                val viewModel = this

                titleResults.apply {
                    // Returning while a Loading result is present keeps a second request from
                    // starting while one is pending.
                    if (d() is Result.Loading) {
                        return
                    }

                    val oldItems = (d() as Result<*>?)?.data as List<Book>?

                    k(((d() as Result<List<Book>>?)?.run {
                        Result.loading(this, true)
                    }))

                    val query = currentQuery
                    val cursor = booksNextPageToken

                    val observer = qt.g_2(
                            HubListMerger(oldItems, viewModel),
                            ListErrorHandler(viewModel)
                    )
                    booksRepository.requestPage(suggestionLimit, query, cursor)
                            .p(fu.a_2.c)
                            .j(kt.a_2.a())
                            .l()
                            .d(observer)
                    subscriptions.b(observer)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.get()?.apply {
            // Stores the layout manager's h0() result under tabKey in the view model's
            // pendingPublications map.
            pendingPublications?.put(tabKey, itemsRecycler.layoutManager?.h0())
        }
        disposables.d()
        onClear?.invoke()
        // Cleared after running, so a later detach does not run it again.
        onClear = null
    }

    fun setBottomOffset(offset: Int) {
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, itemsRecycler.paddingTop,
                itemsRecycler.paddingRight, offset)
    }

    fun setTopOffset(offset: Int) {
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, offset,
                itemsRecycler.paddingRight, itemsRecycler.paddingBottom)
    }

    companion object {
        private const val INITIAL_VALUE = -1
    }
}
