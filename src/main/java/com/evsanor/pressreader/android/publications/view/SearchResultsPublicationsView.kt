/*
 * Shows publication search results in a vertical grid and observes search results as an androidx
 * Observer. The constructor inflates the layout, replaces any item decorations, and sets a grid
 * layout manager with a span lookup, a spacing decoration and edge padding. onChanged then
 * rebuilds the adapter's list from each success result or empties it on idle. An adapter must
 * already be set on itemsRecycler before the first result arrives. On detach, the grid's saved
 * state goes into the host view model's pendingPublications under tabKey, subscriptions are
 * disposed and onClear runs once.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.SearchResultsPublicationsAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.SpacingItemDecoration
import java.lang.ref.WeakReference
import reactive.DisposableGroup
import app.core.Result
import viewmodels.SearchViewModel
import app.publications.ui.ResultsSpanSizeLookup
import app.publications.ui.SearchResultsLoadingObserver

internal class SearchResultsPublicationsView : FrameLayout, Observer<Result<PublicationsSearchResult?>> {

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    /**
     * Key under which the grid's saved layout state is stored in the host's pendingPublications on
     * detach.
     */
    val tabKey = "publicationsTab"

    /** Vertical spacing between cells, applied through the item decoration.  */
    private val verticalSpacing: Int
    /**
     * Horizontal cell spacing, which the constructor also takes off the right padding.
     */
    val horizontalSpacing: Int

    /**
     * Issues kept at the top of the results: onChanged drops them from each new result and
     * reinserts them at index 1, after the sorting row when one was added.
     */
    private val existingItems: MutableList<Issue> = ArrayList()
    /**
     * Any value not above zero, as here, makes the constructor fall back to the
     * publications_edge_padding dimension.
     */
    private val edgePadding = -1

    /**
     * Subscriptions tied to this view, disposed when it leaves the window.
     */
    val disposables = DisposableGroup()
    var onClear: (() -> Unit)? = null

    /**
     * Held weakly so the view does not keep the search view model alive. When empty, detach skips
     * saving the grid state.
     */
    var hostRef = WeakReference<SearchViewModel?>(null)

    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    /**
     * Created during property initialisation, before the constructor body runs, so
     * loadingStatusView and itemsRecycler are not yet set when it is built.
     */
    val presenter = SearchResultsLoadingObserver(this, context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        verticalSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
        horizontalSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

        // inflate attaches the layout to this view and returns it, so the lookups inside run find
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)?.run {
            loadingStatusView = findViewById(R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_publications_items_view)
        }

        // Cleanup list recycler
        while (itemsRecycler.itemDecorationCount > 0) itemsRecycler.removeItemDecorationAt(0)

        // The same resource column count goes to both the grid and the span lookup, so the
        // lookup's sizes agree with the grid.
        val spanCount = resources.getInteger(R.integer.publications_column_count)
        itemsRecycler.layoutManager = GridLayoutManager(context, spanCount).apply {
            orientation = GridLayoutManager.VERTICAL
            spanSizeLookup = ResultsSpanSizeLookup(this@SearchResultsPublicationsView, spanCount)
        }
        itemsRecycler.addItemDecoration(
                SpacingItemDecoration(verticalSpacing).apply {
                    viewClasses = ArrayList<Class<*>>().apply {
                        add(ServiceSelectionFrameLayout::class.java)
                    }
                }
        )

        // Custom padding. The horizontal cell spacing is subtracted from the right padding
        val horizontalPadding = if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        // For example, a 16px edge padding with 8px spacing gives 16px on the left and 8px on the
        // right.
        itemsRecycler.setPadding(horizontalPadding, itemsRecycler.paddingTop, horizontalPadding - horizontalSpacing, itemsRecycler.paddingBottom)
    }

    constructor(context: Context) : this(context, null)

    /**
     * Result types other than Success and Idle leave the adapter untouched.
     */
    override fun onChanged(result: Result<PublicationsSearchResult?>) {
        // The cast throws if no SearchResultsPublicationsAdapter has been set on the recycler.
        val adapter = itemsRecycler.adapter as SearchResultsPublicationsAdapter

        if (result is Result.Success) {
            // data is asserted non-null on success. Issues already in existingItems are dropped
            // and each remaining one is wrapped as a publication row; a null newspapers list
            // leaves newItems null.
            val newItems = result.data!!.newspapers.data
                    ?.filter {
                        !existingItems.contains(it)
                    }
                    ?.map { HubItemView.Publication(HubItem.Newspaper(it, false)) }
                    ?.toMutableList<HubItemView<*>>()
            val existingViews = existingItems.map { HubItemView.Publication(HubItem.Newspaper(it, false)) }
                    .toMutableList()
            newItems?.apply {
                // A sorting row goes first only when there is a new item and the last one is not a
                // sorting row. For example, new n1, n2, n3 with existing e1, e2 end up as Sorting,
                // e1, e2, n1, n2, n3.
                if (size > 0 && last() !is HubItemView.Sorting) {
                    add(0, HubItemView.Sorting())
                }
                if (existingViews.isNotEmpty()) {
                    addAll(1, existingViews)
                }
            }
            adapter.setItems(newItems)

            adapter.setFromCache(result.isFromCache)
        } else if (result is Result.Idle<*>) {
            // Idle empties the list and forces a full rebind with notifyDataSetChanged.
            adapter.setItems(null)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The grid's scroll state is saved before disposal so it can be restored later. Nothing is
        // saved if the host is gone or has no pendingPublications.
        hostRef.get()?.pendingPublications?.also {
            it.put(
                    tabKey,
                    itemsRecycler.layoutManager?.onSaveInstanceState()
            )
        }

        disposables.dispose()
        onClear?.invoke()
        // Dropping onClear after it runs means a later detach does not call it again.
        onClear = null
    }

    /**
     * Replaces only the bottom padding, keeping the left and right edge padding set in the
     * constructor.
     */
    fun setBottomOffset(bottomOffset: Int) {
        itemsRecycler.setPadding(
                itemsRecycler.paddingLeft,
                itemsRecycler.paddingTop,
                itemsRecycler.paddingRight,
                bottomOffset
        )
    }
}
