/*
 * Shows interest search results in a grid that is set up in bind, not in the constructor. bind
 * stores the view model and owner weakly and builds the adapter and grid. It passes the state
 * saved under viewStateKey to the new layout manager and hands two observers, with the owner, to
 * the view model's bookResultsMapped and bookResults. It keeps both observers in onClear. On
 * detach the view saves the layout state again, runs onClear once and then drops it.
 */
package com.evsanor.pressreader.android.publications.view

import activity.MainActivity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.K
import app.extensions.e
import app.extensions.f0
import app.extensions.g
import app.extensions.g0
import app.extensions.h
import app.extensions.h0
import browse.FlowEndViewHolder
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.SpacingItemDecoration
import hub.SearchViewModel
import app.publications.ui.InterestsObserverDetachLambda
import app.publications.ui.InterestsScrollListener
import app.di5.Link2
import app.publications.ui.SearchInterestsResultObserver
import app.publications.ui.SingleSpanSizeLookup
import java.lang.ref.WeakReference

class SearchResultsInterestsView(
        activity: MainActivity
) : FrameLayout(ContextThemeWrapper(activity as Context, R.style.Theme_Pressreader_Base_DayNight)) {

    var presenter = WeakReference<SearchViewModel?>(null)
    private var lifecycleOwner = WeakReference<LifecycleOwner?>(null)
    private lateinit var loadingStatus: LoadingStatusView
    private lateinit var itemsRecycler: RecyclerView
    var interestsAdapter: FlowEndViewHolder? = null
    private val viewStateKey = "interestsTab"

    var onClear: (() -> Unit)? = null
    init {
        LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight)).inflate(R.layout.search_results_interests_view, this)?.apply {
            loadingStatus = findViewById(
                    R.id.search_results_interests_loading_status_view)
            itemsRecycler = findViewById(
                    R.id.search_results_interests_items_view)
        }
        // With clipToPadding off, children may draw into this view's padding area.
        clipToPadding = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.get()?.apply {
            pendingPublications?.put(viewStateKey, itemsRecycler.layoutManager?.h0())
        }
        onClear?.invoke()
        onClear = null
    }

    companion object {
        /**
         * Used both as the decoration index and as the recycler's right and bottom padding.
         */
        private const val INITIAL_VALUE = 0

        @JvmStatic
        fun bind(view: SearchResultsInterestsView, owner: LifecycleOwner?, searchViewModel: SearchViewModel) = view.run {
            presenter = WeakReference(searchViewModel)
            lifecycleOwner = WeakReference(owner)

            val interests = PublicationsViewController().apply {
                listener = SearchResultsInterestsListener(view)
            }
            val columnCount = context.resources.getInteger(R.integer.interest_grid_column_count)
            val padding = context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()
            interestsAdapter = FlowEndViewHolder(interests, false).apply {
                // Column width comes from the view's current width: 1000px, 3 columns and 16px
                // padding give (1000 - 4 * 16) / 3 = 312px. An unmeasured view of width 0 gives a
                // negative value, so maxOf keeps the adapter's existing columnWidth.
                columnWidth = maxOf(columnWidth, (view.width - (columnCount + 1) * padding) / columnCount)
            }

            itemsRecycler.run {
                val layoutManager = GridLayoutManager(context, columnCount).apply {
                    K = SingleSpanSizeLookup()
                }

                val decoration = SpacingItemDecoration(padding)

                itemsRecycler.layoutManager = layoutManager
                // Reads the value saved by onDetachedFromWindow; it is null on the first bind or
                // when the view model is gone.
                layoutManager.g0(presenter.get()?.pendingPublications?.get(viewStateKey))
                if (itemDecorationCount > 0) {
                    f0(INITIAL_VALUE)
                }
                g(decoration)
                setPadding(padding, padding, INITIAL_VALUE, INITIAL_VALUE)
                adapter = interestsAdapter
                h(InterestsScrollListener(view))
            }

            val bookResultsMappedObserver = Link2(view)
            val bookResultsObserver = SearchInterestsResultObserver(view)

            searchViewModel.bookResultsMapped.e(owner, bookResultsMappedObserver)
            searchViewModel.bookResults.e(owner, bookResultsObserver)

            // Built from the view and both observers. onDetachedFromWindow runs it once and clears
            // it, so a later bind must set it again.
            onClear = InterestsObserverDetachLambda(
                    view,
                    bookResultsMappedObserver,
                    bookResultsObserver
            )
        }
    }
}
