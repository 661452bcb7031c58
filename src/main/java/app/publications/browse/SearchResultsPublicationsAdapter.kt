/*
 * Backs the publication search results list, made of a sorting header, publication thumbnails and
 * a trailing loading cell shown while more results may follow. Items arrive through submitList and
 * are diffed by id. Binding near the end of the list fetches the next page through the view
 * model's publications search repository, which first marks its results as loading so that later
 * binds don't request again. The hasMoreItems setter sends its own insert or remove notification
 * for the loading cell.
 */
package app.publications.browse

import android.graphics.Point
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.catalog.search.NextPageFailed
import app.catalog.search.NextPageLoaded
import app.catalog.search.NextPageMapper
import app.core.Result
import app.core.toLoading
import app.hub.SearchViewModel
import app.extensions.LayoutInflaters
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.adapter.SearchResultsViewHolder
import com.evsanor.pressreader.android.publications.adapter.SortingSelectedListener
import com.evsanor.pressreader.android.publications.adapter.SortingSpinnerAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * subscription is handed to every thumbnail cell, and thumbnailSize sets each cell's width and
 * height.
 */
class SearchResultsPublicationsAdapter(
    private val thumbnailSize: Point,
    private val subscription: lt.a_2,
    private val viewModel: SearchViewModel
) : ListAdapter<HubItemView<*>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private val matchParentHeight = false
    /**
     * Prefetching starts once a bound position comes within half a page of the end.
     */
    private val prefetchThreshold = viewModel.publicationPageSize

    //Pagination helper
    var hasMoreItems = true
        set(value) {
            val previousValue = field
            field = value
            // Only a real change notifies, so setting the same value twice never inserts or
            // removes the cell twice.
            if (previousValue != value) {
                // The loading cell sits at index super.getItemCount(), just after the last item.
                // For example, with 10 items, turning the flag off removes position 10 and turning
                // it on inserts position 10.
                if (previousValue) {
                    notifyItemRemoved(super.getItemCount())
                } else {
                    notifyItemInserted(super.getItemCount())
                }
            }
        }

    /** The results' second value, whether more titles may follow, governs the loading cell. */
    fun setFromCache(fromCache: Boolean) {
        hasMoreItems = fromCache
    }

    /** Shows [items]; null clears the list. */
    fun setItems(items: List<HubItemView<*>>?) = submitList(items)

    // One extra loading cell is shown at the end while more items may follow
    override fun getItemCount() =
        super.getItemCount().takeIf { it > 0 }?.plus(if (hasMoreItems) 1 else 0) ?: 0

    override fun getItemViewType(position: Int): Int {
        // Positions past the submitted items are the loading cell. Every other item's type must be
        // one of the constants below, or onCreateViewHolder throws.
        val item = if (position < super.getItemCount()) getItem(position) as HubItemView<*> else null
        return item?.type ?: TYPE_LOADING
    }

    /**
     * A loading cell binds with a null item and skips both branches, but it still runs the
     * prefetch check, so reaching the loading cell can itself trigger the next page.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchResultsViewHolder
        val item = if (position < super.getItemCount()) getItem(position) as HubItemView<*> else null

        if (item is HubItemView.Sorting) {
            val itemView = holder.itemView
            val sortType = viewModel.searchRepository.sortOrder
            val viewModelRef = WeakReference(viewModel)
            // The IntRef is shared with the spinner adapter and its listener, so all three read
            // and update the same selected index.
            val selectedIndex = Ref.IntRef()
            selectedIndex.element = holder.sortingOptions.indexOfFirst { it.sorting == sortType }
            // When the current sort order isn't among the options, the first option is selected.
            if (selectedIndex.element < 0) {
                selectedIndex.element = 0
            }
            val highlightColor = m3.b_2.d_2.a(holder.itemView.context, R.color.pressreader_main_green)
            val textColor = m3.b_2.d_2.a(holder.itemView.context, R.color.colorSecondary)
            val sortingAdapter = SortingSpinnerAdapter(
                highlightColor,
                textColor,
                holder.itemView.context,
                holder.sortingOptions,
                selectedIndex
            )
            sortingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val spinner = itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)
            spinner.adapter = sortingAdapter
            spinner.setSelection(selectedIndex.element, false)
            spinner.onItemSelectedListener = SortingSelectedListener(sortingAdapter, selectedIndex, viewModelRef)
        } else if (item is HubItemView.Publication) {
            val cell = holder.itemView as ThumbnailView
            val newspaper = item.firstItem().newspaper

            // Each bind creates a new cell keyed by the base URL and sized to thumbnailSize, with
            // all three flags false and no filter.
            cell.bind(
                PublicationThumbnailCell(
                    newspaper,
                    subscription,
                    viewModel.publicationsBaseUrl,
                    thumbnailSize.x,
                    thumbnailSize.y,
                    false,
                    false,
                    false,
                    null,
                    480
                )
            )
        }

        // Request the next page when the list gets close to its end
        if (position > itemCount - prefetchThreshold / 2 && hasMoreItems) {
            // Example for the check above: with a page size of 20, 40 items plus the loading cell
            // give an itemCount of 41, so positions 32 to 40 qualify.
            val repository = viewModel.searchRepository.publicationsSearchRepository
            val results = repository.resultLiveData
            // A result that is already Loading means a request is in flight, so nothing more is
            // sent.
            if (results.value !is Result.Loading) {
                val newspapers = results.value?.data?.newspapers?.data
                if (results.value?.canLoadMore == true && !newspapers.isNullOrEmpty()) {
                    // Publishing the loading copy before the request stops later binds from
                    // starting a duplicate fetch.
                    val loading = results.value?.toLoading()
                    if (loading != null) {
                        results.k(loading)
                    }
                    val service = repository.filter.services[0]
                    val query = repository.filter.query ?: ""
                    // The request uses the first filter service, the query (empty when null), the
                    // number of newspapers already loaded as the offset, and the current sort
                    // order.
                    val request = repository.sortProvider
                        .searchPublications(service, query, newspapers.size, repository.sortOrder)
                        .l()
                    val nextPage = wt.r_2(request, app.search.PublicationsSearchLambda(newspapers, repository)).j(kt.a_2.a())
                    val observer = qt.g_2(
                        NextPageLoaded(repository, loading, newspapers),
                        NextPageFailed(repository, loading)
                    )
                    nextPage.d(observer)
                    repository.publicationsSubscription = observer
                }
            }
        }
    }

    /**
     * Only the three type constants are accepted; any other value throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> SearchResultsViewHolder(
                LayoutInflaters.from(
                    parent
                ).inflate(
                    R.layout.pr_loading_cell,
                    parent,
                    false
                )
            )
            TYPE_SEARCH_SORTING -> SearchResultsViewHolder(
                LayoutInflaters.from(parent).inflate(R.layout.sorting_item, parent, false)
            )
            TYPE_PUBLICATION -> {
                // Publication cells are built in code rather than inflated, with a wrap-content
                // width.
                val view = ThumbnailView(parent.context, null)
                val height =
                    if (matchParentHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    height
                )
                SearchResultsViewHolder(view)
            }
            else -> throw IllegalArgumentException("SearchResultsPublicationsAdapter.createView invalid viewType $viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as SearchResultsViewHolder
        super.onViewRecycled(holder)
        // Loading views aren't ThumbnailView, so the as? cast yields null and nothing is recycled
        // for them.
        if (holder.itemViewType != TYPE_SEARCH_SORTING) {
            (holder.itemView as? ThumbnailView)?.recycle()
        }
    }

    companion object {

        /**
         * getItemViewType returns item.type directly, so these ids have to equal the types that
         * HubItemView reports.
         */
        private const val TYPE_PUBLICATION = 4
        private const val TYPE_LOADING = 16
        private const val TYPE_SEARCH_SORTING = 25

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<HubItemView<*>> =
            object : DiffUtil.ItemCallback<HubItemView<*>>() {
                // Identity is decided by ids, so an item whose ids stay the same but whose
                // contents change is updated in place instead of being removed and inserted.
                override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>) =
                    oldItem.equalsByIds(newItem)

                override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>) =
                    oldItem == newItem
            }
    }
}
