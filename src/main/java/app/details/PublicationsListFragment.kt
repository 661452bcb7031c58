/*
 * Shows the publications for one catalog filter. On the first view creation it picks the view
 * model's result source from the fragment arguments. It then observes the view model's state,
 * result, navigation and co-branding data, and renders them into the list, toolbar and loading
 * status view. The view model outlives the view, so its setup runs once, while observers and view
 * references are rebuilt for each new view. setLayoutMode stores the mode and renders the current
 * result. The view model factory must be obtained in onAttach before onViewCreated uses it.
 */
package app.details

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.a0_2 as MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.banners.FilterItem
import app.banners.ViewMode
import app.callbacks.DialogClickListener
import app.core.Result
import app.di.ComponentHolder as AppComponent
import app.di.AppComponentImpl
import app.di4.ServiceLocator
import app.events.CatalogItemsUpdated
import app.events.EventBus
import app.extensions.ToolbarActions
import app.filters.FilterChangeNotifier
import app.hub.CatalogUpdatedHandler
import app.hub.HubViewModelContract
import app.hub.LoadContentTask
import app.hub.MapSearchResult
import app.hub.PublicationsListViewModel
import app.hub.RefreshCompletedAction
import app.hub.RefreshTask
import app.hub.SearchResultVM as SearchResultVm
import app.hub.ServiceResultHandler
import app.reader.toolbar.ActionClickListener
import app.reader.views.HubSource
import app.reader.views.LoadingStatusHelper
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.evsanor.pressreader.android.view.LoadingStatusView
import kotlin.jvm.internal.FunctionAdapter

class PublicationsListFragment : BaseSectionFragment() {

    /**
     * Fills the toolbar from a non-idle result that carries data. Filter items are passed only
     * when showFilters is true, and the source is HOME when the parent's arguments contain
     * IS_HOME. A non-idle result with null data updates nothing, while an absent or idle result
     * falls back to the base behaviour.
     */
    override fun updateResults(filterItems: List<FilterItem>?, showFilters: Boolean) {
        val result = viewModel.searchResult.value
        if (result != null && result !is Result.Idle) {
            val data = result.data
            if (data != null) {
                toolbar?.update(
                    getViewModel(),
                    data.title,
                    data.subtitle,
                    data.countries,
                    data.languages,
                    data.categories,
                    if (showFilters) filterItems else null,
                    if (parentFragment?.arguments?.containsKey("IS_HOME") == true) HubSource.HOME else HubSource.EXPLORE,
                    data.sections,
                    data.promotions ?: emptyList(),
                    data.showAll
                )
            }
        } else {
            super.updateResults(filterItems, showFilters)
        }
    }

    override fun clearContent() = Unit

    override fun getViewModel(): HubViewModelContract {
        return viewModel
    }

    /**
     * Set in onAttach; it must be assigned before onViewCreated builds the view model with it.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated, so reading it earlier through searchQuery or getViewModel throws
     * because it is lateinit.
     */
    private lateinit var viewModel: PublicationsListViewModel
    /**
     * Held only while the view exists and cleared in onDestroyView, so the fragment does not keep
     * a destroyed view.
     */
    private var listView: PublicationsListView? = null
    /**
     * Outlives the view and is reapplied through setLayoutMode each time a new view is created.
     */
    internal var layoutMode: ViewMode = ViewMode.Grid
    override val searchQuery: String?
        get() = viewModel.lastQuery

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider = (AppComponent.component as AppComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_publications_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        listView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment's store, so the same instance returns after the view is
        // recreated while the fragment lives.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[PublicationsListViewModel::class.java]

        // In case parent provides filter, initialize viewModel.filter
        val filter = args.getParcelable<NewspaperFilter>("filter")
        if (filter != null) {
            val model = viewModel
            val haveIssues = args.getBoolean("haveIssues")
            val onlyTitles = args.getBoolean("onlyTitles")
            // originalFilter works as a once-only guard: a view model that is already configured
            // keeps its result source, subscriptions and refresh state.
            if (model.originalFilter == null) {
                model.originalFilter = filter
                // Issue mode is on if either the argument or the view model's default asks for it;
                // for example, haveIssues false with a default of true still gives true.
                model.restoreFlag = haveIssues || model.defaultHaveIssues()
                model.onlyTitles = onlyTitles
                val repository = model.searchRepository
                repository.filter = filter
                val catalogUpdates = EventBus.instance.listen(CatalogItemsUpdated::class.java).i(kt.a_2.a())
                val onCatalogUpdated = CatalogUpdatedHandler(model)
                val disposables = model.disposables
                disposables.b(catalogUpdates.j { onCatalogUpdated(it) })

                // Three result sources are checked in order. Search mode uses the view model's
                // search live data, starting idle. A filter with a service id loads that service
                // into a fresh live data. Otherwise results are mapped from the repository item
                // and a content load is started.
                if (model.isSearchMode()) {
                    val searchLiveData = model.searchLiveData
                    model.searchResult = searchLiveData
                    searchLiveData.k(Result.Idle(false))
                } else {
                    val service = model.serviceWithId()
                    val subscription = if (service != null) {
                        val liveData = MutableLiveData<Result<SearchResultVm>>()
                        liveData.l(Result.Idle(false))
                        model.searchResult = liveData
                        val loading = model.publicationsLoader.load(service).k(kt.a_2.a())
                        val onLoaded = ServiceResultHandler(model, liveData)
                        val observer = qt.k_2<List<com.evsanor.pressreader.android.core.catalog.Issue>>({ onLoaded(it) }, ot.a_2.e, ot.a_2.c)
                        loading.d(observer)
                        disposables.b(observer)
                        observer
                    } else {
                        null
                    }
                    // Reached only when no service id was found, so the repository-backed source
                    // is used.
                    if (subscription == null) {
                        val mapped = androidx.lifecycle.y0_2.a(repository.item, MapSearchResult(model))
                        model.searchResult = mapped
                        ap.i_2.c(i0.f_2.a(model), qx.r0_2.b, null, LoadContentTask(model, null), 2)
                    }
                }

                // A refresh runs for every newly configured view model, whichever result source
                // was chosen, and RefreshCompletedAction handles its completion.
                val completable = rt.g_2(RefreshTask(model)).i(fu.a_2.b).f(kt.a_2.a())
                val observer = qt.f_2(RefreshCompletedAction(model))
                completable.a(observer)
                disposables.b(observer)
            }
        }

        (getViewModel() as PublicationsListViewModel).getState().observe(viewLifecycleOwner, Observer(FilterPanelUpdater(this)))

        // Reapplies the stored mode, which also renders any result the view model already holds.
        layoutMode.let(::setLayoutMode)

        viewModel.dalraVanInfoLiveData.observe(viewLifecycleOwner, ObserverWrapper(DalraVanInfoObserver(this)))

        // Observes whatever live data searchResult holds at this moment, so the source must be
        // chosen above first; assigning a new one later would leave this observer on the old live
        // data.
        viewModel.searchResult.observe(viewLifecycleOwner, ObserverWrapper(SearchResultObserver(this)))

        viewModel.navigationLiveData.observe(viewLifecycleOwner, ObserverWrapper(NavigationObserver(this)))

        // The toolbar is filled early, with no filter items, only when the hub configuration
        // enables filters.
        if (ServiceLocator.getInstance().getAppConfiguration().hub.showFilters) {
            updateResults(null, false)
        }

        val listToolbar = view.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
        toolbar = listToolbar
        listToolbar?.listener = ToolbarFilterListener(this)

        val filterViewFound = view.findViewById<PublicationsFilterView>(R.id.filter_view)
        filterView = filterViewFound
        filterViewFound?.listener = FilterViewListener(this)

        // Issue mode is off when the view model has no restore flag.
        listView = (view.findViewById<PublicationsListView>(R.id.publications_list_view))
            ?.apply {
                haveIssues = viewModel.restoreFlag ?: false
            }
        listView?.listener = PublicationClickListener(this)

        // When the categories flag is set, only the search-enabled flag decides. Otherwise catalog
        // filters also hide the icon; for example, id country.ca gives false even with search
        // enabled.
        val searchIconVisible =
            if (view.resources.getBoolean(R.bool.publications_toolbar_show_search_in_categories)) {
                view.resources.getBoolean(R.bool.publications_details_search_enabled)
            } else {
                val currentFilter = viewModel.searchRepository.filter
                // Catalog sections hide the search icon
                val isCatalogSection = currentFilter.id.startsWith("category.") ||
                    currentFilter.id.startsWith("language.") ||
                    currentFilter.id.startsWith("country.") ||
                    currentFilter.id.startsWith("books.")
                !isCatalogSection && view.resources.getBoolean(R.bool.publications_details_search_enabled)
            }

        // The layout must contain the toolbar, or this throws.
        listToolbar!!.searchIconVisible = searchIconVisible
        ToolbarActions.bind(listToolbar, ToolbarActionHandler(this))
        listToolbar.onBackClickListener = BackClickHandler(this)

        val loadingStatusView =
            view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)
        loadingStatusView?.apply {
            button?.setOnClickListener(ActionClickListener(this@PublicationsListFragment, 1))
        }

        // Read after ToolbarFilterListener was set above, so the details listener wraps that
        // filter listener; moving this earlier would wrap null.
        val toolbarListener = listToolbar.listener
        listToolbar.detailsListener = DetailsListener(this, toolbarListener)
    }

    /**
     * Stores the mode first, so it persists even when no view or result exists yet. It then
     * renders a non-idle current result: a success is merged with the adapter's current rows and
     * pushed to the list, and any result with data at offset 0 updates the loading status view.
     */
    fun setLayoutMode(mode: ViewMode) {
        layoutMode = mode

        val root = view
        val result = viewModel.searchResult.value
        if (root != null && result != null && result !is Result.Idle) {
            if (result is Result.Success) {
                // Null when the recycler has no PublicationsAdapter, in which case no earlier rows
                // are kept.
                val adapter = listView?.itemsRecycler?.adapter as? PublicationsAdapter

                // Example: newspapers [A, B], a current list [A, C, D] where D has type 16, and a
                // co-branding config give [A, B, C, DalraVan]. Rows the result shows again, and an
                // earlier co-branding row, are not kept twice.
                val oldItems = adapter?.currentList?.filter { old ->
                    old.type != 16 && old !is HubItemView.DalraVan &&
                        result.data?.newspapers.orEmpty().none { it.equalsByIds(old) }
                } ?: ArrayList()

                val dalraVan = result.data?.dalraVanConfiguration
                val dalraVanCollection =
                    if (dalraVan != null) listOf(HubItemView.DalraVan(dalraVan)) else emptyList()

                val newItems = oldItems + dalraVanCollection

                // The final order is the result's newspapers, then the kept earlier rows, then the
                // co-branding row last.
                val allItems = (result.data?.newspapers ?: emptyList()) + newItems

                listView?.setItems(
                    allItems,
                    viewModel.searchText,
                    viewModel.searchRepository.filter.title
                )

                // The activity is told the current filter on every successful render.
                FilterChangeNotifier.onFilterChanged(requireActivity(), viewModel.searchRepository.filter, null)

                // An empty list opens a non-cancelable dialog only when the caller asked for it
                // through showPopupOnMissingContent.
                if (allItems.isEmpty() && args.getBoolean("showPopupOnMissingContent", false)) {
                    AlertDialog.Builder(requireActivity())
                        .setCancelable(false)
                        .setMessage(getString(R.string.deeplink_content_not_found))
                        .setPositiveButton(requireActivity().getString(R.string.btn_ok), DialogClickListener(this, 1))
                        .show()
                }
            }

            // Only the first page, at offset 0, touches the status view, and this applies to any
            // non-idle result with data, not only to a success.
            result.data?.takeIf { it.offset == 0 }?.let {
                // Reflect the result's state in the loading status view
                LoadingStatusHelper.showLoadingStatus(
                    result,
                    root.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view),
                    null
                )
            }
        }
    }

    companion object {
        const val DEFAULT_SPAN = 0
    }

    /**
     * Equality and hash code follow the wrapped function, so two wrappers around the same function
     * count as one observer when LiveData compares observers.
     */
    class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            // Only another Observer that is also a FunctionAdapter can be equal, and then only
            // when it delegates to the same function.
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.functionDelegate
            } else false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> = function
    }
}
