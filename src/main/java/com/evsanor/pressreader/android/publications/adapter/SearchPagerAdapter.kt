/*
 * RecyclerView adapter with one full-size row per search result category. The constructor flags
 * decide which categories enter selectedTypes and which SearchViewModel LiveData sources are
 * observed, each through a wrapped result handler that calls updateSection. Row count, row order
 * and view types all derive from selectedTypes. A row's view type is its category's enum ordinal,
 * and onCreateViewHolder builds the matching results view from that ordinal. onBindViewHolder
 * recognises the view by its class and connects it to the view model and the view lifecycle owner.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.catalog4.CatalogRepository
import app.details.SearchFragment
import hub.SearchViewModel
import app.library2.BookOpener
import app.di5.BooksSetupLambda
import app.publications.ui.InterestsSetupLambda
import app.publications.ui.PublicationsSetupLambda
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView
import java.lang.ref.WeakReference
import java.util.TreeSet
import kotlin.jvm.internal.FunctionAdapter
import main.MainActivity
import views.ViewUtils

class SearchPagerAdapter internal constructor(
    private val activity: MainActivity,
    private val currentRouterFragment: RouterFragment,
    viewLifecycleOwner: LifecycleOwner,
    viewModel: SearchViewModel,
    searchPagerSeeAllListener: SearchFragment,
    showAll: Boolean,
    showPublications: Boolean,
    showInterests: Boolean,
    private val booksEnabled: Boolean,
    private val openBookHelper: BookOpener,
    private val booksRepository: CatalogRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewModel = viewModel

    private val viewLifecycleOwner = viewLifecycleOwner

    private val seeAllListener: ArticleMenuListener = searchPagerSeeAllListener

    /**
     * A TreeSet orders by enum declaration, not by insertion, and ignores duplicates. For example,
     * with only showPublications and booksEnabled set, positions 0, 1 and 2 are Publications,
     * Books and Articles.
     */
    val selectedTypes = TreeSet<SearchResultType>()

    private val initialized: Boolean = true

    /**
     * Declaration order fixes both row order and the ordinal used as view type, so reordering or
     * inserting constants changes both.
     */
    enum class SearchResultType {
        All,
        Publications,
        Books,
        Articles,
        Interests
    }

    init {
        if (showAll) {
            selectedTypes.add(SearchResultType.All)
        }
        if (showPublications) {
            selectedTypes.add(SearchResultType.Publications)
        }
        // Articles is added unconditionally, so the adapter always has at least one row.
        selectedTypes.add(SearchResultType.Articles)
        if (showInterests) {
            selectedTypes.add(SearchResultType.Interests)
        }

        if (booksEnabled) {
            selectedTypes.add(SearchResultType.Books)
        }

        // Every selected category except All gets its source observed, all tied to the view
        // lifecycle owner. Articles come from articlesSource, publications from resultsSource,
        // interests from bookResults and books from titleResults.
        viewModel.articlesSource.observe(
            viewLifecycleOwner,
            SearchPagerObserver(ArticlesResultHandler(this))
        )

        if (showPublications) {
            viewModel.resultsSource.observe(
                viewLifecycleOwner,
                SearchPagerObserver(PublicationsResultHandler(this))
            )
        }

        if (showInterests) {
            viewModel.bookResults.observe(viewLifecycleOwner,
                SearchPagerObserver(InterestsResultHandler(this))
            )
        }

        if (booksEnabled) {
            viewModel.titleResults.observe(viewLifecycleOwner,
                SearchPagerObserver(BooksResultHandler(this))
            )
        }
    }

    /**
     * Adapts a function to a LiveData Observer. Equality and hash code follow the wrapped
     * function, so wrappers around equal functions compare equal. Each handler above is a new
     * instance, so each wrapper is distinct.
     */
    class SearchPagerObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T>, FunctionAdapter {

        override fun onChanged(t: T) = function(t)

        override fun getFunctionDelegate(): Function<*> {
            @Suppress("UNCHECKED_CAST")
            return function as Function1<T, Unit>
        }

        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()

        override fun hashCode(): Int = function.hashCode()
    }

    override fun getItemCount(): Int = selectedTypes.size

    /**
     * Copies the set to a list on each call in order to index it. The ordinal returned is what
     * onCreateViewHolder switches on; for example, Articles gives 3.
     */
    override fun getItemViewType(position: Int) =
        selectedTypes.toList()[position].ordinal

    companion object {
        private const val TAG = "SearchPagerAdapter"

        fun updateSection(
            adapter: SearchPagerAdapter,
            data: List<Any?>?, type: SearchResultType
        ) {
            if (!adapter.initialized) {
                val types = adapter.selectedTypes
                if (!data.isNullOrEmpty()) {
                    if (!types.contains(type)) {
                        types.add(type)
                        adapter.notifyItemInserted(
                            types.indexOf(type)
                        )
                    }
                } else {
                    if (adapter.viewModel.selectedPublicationNext.value != type) {
                        val i = types.indexOf(type)
                        if (i >= 0) {
                            types.remove(type)
                            adapter.notifyItemRemoved(i)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Views are matched by class, not by position. The All and Articles rows both take the
        // articles branch and differ only by the showingAllResults value set at creation.
        when (val itemView = holder.itemView) {
            is SearchResultsPublicationsView -> {
                itemView.hostRef = WeakReference(viewModel)
                // Fails early if the results list has not been set up yet
                itemView.itemsRecycler.adapter
                // List setup is delegated to ViewUtils.withView with a lambda carrying the view,
                // lifecycle owner and view model. The books branch repeats these steps, using
                // presenter in place of hostRef.
                ViewUtils.withView(
                    itemView,
                    PublicationsSetupLambda(itemView, viewLifecycleOwner, viewModel)
                )
            }
            is SearchResultsArticlesView -> {
                itemView.bindViewModel(
                    viewLifecycleOwner,
                    viewModel, seeAllListener, booksEnabled
                )
            }
            is SearchResultsInterestsView -> {
                ViewUtils.withView(
                    itemView,
                    InterestsSetupLambda(itemView, viewLifecycleOwner, viewModel)
                )
            }
            is SearchResultsBooksView -> {
                itemView.presenter = WeakReference(viewModel)
                // Fails early if the results list has not been set up yet
                itemView.itemsRecycler.adapter
                ViewUtils.withView(
                    itemView,
                    BooksSetupLambda(itemView, viewLifecycleOwner, viewModel)
                )
            }
            else -> {
                // Any other view is left unbound, and its class name goes into the message below.
                val logger = xz.a_2.a
                logger.n(TAG)
                logger.c("Bind unknown view type: " + itemView.javaClass.simpleName)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View
        // viewType comes from getItemViewType, so each branch compares it against the ordinal of
        // the matching enum constant.
        when (viewType) {
            SearchResultType.Publications.ordinal -> {
                // Publications and books views get a bottom offset of the footer button container
                // height. Books also get a top offset of the section start spacing.
                view = SearchResultsPublicationsView(activity as Context)
                    .also { itemView ->
                        itemView.setBottomOffset(
                            itemView.context.resources.getDimensionPixelOffset(
                                R.dimen.footer_button_container_height
                            )
                        )
                    }
            }
            // All and Articles build the same view class, and only showingAllResults tells them
            // apart. Both receive the router fragment.
            SearchResultType.All.ordinal -> {
                view = SearchResultsArticlesView(activity)
                view.showingAllResults = true
                view.currentRouterFragment = currentRouterFragment
            }
            SearchResultType.Articles.ordinal -> {
                view = SearchResultsArticlesView(activity)
                view.showingAllResults = false
                view.currentRouterFragment = currentRouterFragment
            }
            SearchResultType.Interests.ordinal -> {
                view = SearchResultsInterestsView(activity)
            }
            SearchResultType.Books.ordinal -> {
                view = SearchResultsBooksView(activity as Context, openBookHelper, booksRepository)
                    .also { itemView ->
                        itemView.context.resources.also {
                            itemView.setTopOffset(
                                it.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
                            )
                            itemView.setBottomOffset(
                                it.getDimensionPixelOffset(R.dimen.footer_button_container_height)
                            )
                        }
                    }
            }
            else -> {
                val logger = xz.a_2.a
                logger.n(TAG)
                logger.c("Create unknown view type: $viewType")
                // A blank View is returned so that an unexpected type still yields a holder.
                view = View(parent.context)
            }
        }
        // Each category view fills its parent in both directions.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ResultViewHolder(view)
    }

    class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
