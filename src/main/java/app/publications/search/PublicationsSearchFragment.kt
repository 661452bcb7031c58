package app.publications.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bus.EventBus
import app.events.CatalogItemsUpdated
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.view.LoadingStatusView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.guardian.editions.R

/**
 * Publications search: a search field over the publication list of the "filter" argument
 * narrowed by the text entered ("onlyTitles" lists titles without their issues). With a
 * [viewModelFactory] the search runs through [PublicationsSearchViewModel] and its results are
 * rendered by [SearchResultCollector] into [binding]; without one, each search shows the existing
 * publication list screen for the narrowed filter below the field.
 */
class PublicationsSearchFragment : BaseFragment2 {

    constructor() : super()

    constructor(args: Bundle?) : super(args)

    private var queryView: EditText? = null

    /** Makes this screen's [PublicationsSearchViewModel]; set by whoever opens the screen. */
    var viewModelFactory: ViewModelProvider.Factory? = null

    lateinit var viewModel: PublicationsSearchViewModel

    lateinit var binding: PublicationsSearchBinding

    private val hasViewModel: Boolean
        get() = this::viewModel.isInitialized

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        queryView = EditText(context).apply {
            setHint(R.string.search_publications_hint)
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setPadding(padding * 2, padding, padding * 2, padding)
            setText(baseFilter().searchText)
            setOnEditorActionListener { _, actionId, event ->
                val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
                if (isSearch) search(text?.toString()?.trim().orEmpty())
                isSearch
            }
        }
        root.addView(queryView)
        val statusView = LoadingStatusView(context).apply { id = R.id.search_loading_status_view }
        val publicationsView = SearchPublicationsView(context).apply { visibility = View.GONE }
        root.addView(statusView)
        root.addView(publicationsView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(FrameLayout(context).apply { id = R.id.search_results_container },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        binding = PublicationsSearchBinding(root, publicationsView, statusView)
        statusView.hideAll()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelFactory?.let { startViewModel(it) }
        val query = baseFilter().searchText
        // The view model searches the argument filter's text itself once its service is loaded.
        if (!hasViewModel && savedInstanceState == null && !query.isNullOrEmpty()) {
            search(query)
        }
    }

    private fun baseFilter(): NewspaperFilter =
        args.getParcelable<NewspaperFilter>("filter") ?: FilterFactory.createDefault()

    /**
     * Binds the view model: the repository searches within the argument filter, the thumbnail
     * address is loaded off the main thread before the filter's own text is searched, and the
     * states and navigation are collected while the view is resumed.
     */
    private fun startViewModel(factory: ViewModelProvider.Factory) {
        viewModel = ViewModelProvider(this, factory)[PublicationsSearchViewModel::class.java]
        view?.findViewById<View>(R.id.search_results_container)?.visibility = View.GONE
        viewModel.currentFilter = baseFilter()
        viewModel.repository.filter = baseFilter()
        // searchResults maps repository states into screen states only while it is observed.
        viewModel.searchResults.observe(viewLifecycleOwner, Observer { })
        subscription.add(
            Completable.fromAction(ServiceLoaderRunnable(viewModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Without the thumbnail address the search still runs.
                .subscribe(SearchQueryRunnable(viewModel), { SearchQueryRunnable(viewModel).run() })
        )
        // A catalog update reapplies the current service and repeats the search.
        subscription.add(
            EventBus.observable(CatalogItemsUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(ServiceFilterAction(viewModel)))
        )
        val owner = viewLifecycleOwner
        val states = viewModel.state.filterIsInstance<PublicationsSearchState>()
        val navigation = viewModel.navigation.filterIsInstance<NavigationEvent>()
        owner.lifecycleScope.launch { SearchResultCollector(owner, states, this@PublicationsSearchFragment).collect() }
        owner.lifecycleScope.launch { NavigationEventCollector(owner, navigation, this@PublicationsSearchFragment).collect() }
    }

    /** Shows the publications of the argument filter whose text matches [query]. */
    private fun search(query: String) {
        if (query.isEmpty()) return
        hideKeyboard(view?.windowToken)
        val filter = baseFilter().clone().apply { searchText = query }
        if (hasViewModel) {
            viewModel.currentFilter = filter
            viewModel.onEvent(SearchEvent.QueryChanged(query))
            return
        }
        val results = pageController.fragmentFactory.createFilterFragment(
            filter, false, args.getBoolean("onlyTitles", false), false
        )
        childFragmentManager.beginTransaction()
            .replace(R.id.search_results_container, results)
            .commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        queryView = null
        super.onDestroyView()
    }
}
