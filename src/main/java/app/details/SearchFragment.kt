/*
 * Hosts the search screen: a search view, a pager of result tabs and a results container, all
 * driven by a SearchViewModel. onAttach takes the view model factory, book opener and catalog from
 * the app component. onBindingReady then builds the view model, starts an authentication check
 * whose result goes to the search observers, and wires LiveData streams to small listener classes
 * that receive this fragment. Tab choices, whether from the tab bar or the article menu, are
 * reported to analytics by result type.
 */
package app.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.di4.PressReaderApp
import app.hub.SearchErrorObserver
import app.hub.SearchResultsObserver
import app.hub.SearchViewModel
import app.library2.BookOpener
import app.catalog4.CatalogRepository
import com.google.android.material.tabs.TabLayout
import com.evsanor.pressreader.android.publications.adapter.ArticleMenuListener
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import navigation.RouterActionHolder
import brivatia.BaseFragment

class SearchFragment : BaseFragment<FragmentSearchBinding>(), ArticleMenuListener {
    // Router actions that do nothing on navigation
    private object DefaultNavigationAction : Function3<FragmentManager, Fragment, Context, Unit> {
        override fun invoke(p1: FragmentManager, p2: Fragment, p3: Context) {
        }
    }

    /**
     * Registered with both the main and dialog routers in onBindingReady, and its block ignores
     * every navigation.
     */
    val routerActions = RouterActionHolder().apply {
        actionBlock = DefaultNavigationAction
    }
    /**
     * Hides the keyboard and reports which result type the selected tab shows. The tab position
     * indexes selectedTypes in iteration order, so tab 0 maps to the first type there.
     */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            binding.searchView.hideKeyboard()
            val adapter = binding.viewPager.adapter as? SearchPagerAdapter
            if (adapter != null) {
                val position = tab?.position ?: -1
                // A null tab gives -1, which is not tracked.
                if (position >= 0 && position < adapter.selectedTypes.size) {
                    val appAnalytics = PressReaderApp.getInstance().analytics
                    // Types other than these four, such as All, are not tracked.
                    when (adapter.selectedTypes.toList()[position]) {
                        SearchPagerAdapter.SearchResultType.Publications -> appAnalytics.trackPublicationsTabSelected()
                        SearchPagerAdapter.SearchResultType.Articles -> appAnalytics.trackArticlesTabSelected()
                        SearchPagerAdapter.SearchResultType.Interests -> appAnalytics.trackInterestsTabSelected()
                        SearchPagerAdapter.SearchResultType.Books -> appAnalytics.trackBooksTabSelected()
                        else -> {
                        }
                    }
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding =
        FragmentSearchBinding::inflate

    override fun FragmentSearchBinding.onBindingReady() {
        mainRouter?.registerRouterActions(routerActions)
        dialogRouter?.registerRouterActions(routerActions)

        // Built from the factory set in onAttach and stored in this fragment's own viewModelStore.
        viewModel =
            ViewModelProvider(viewModelStore, viewModelProvider).get(SearchViewModel::class.java)

        // A missing argument counts as false, and the flag is passed to both observers of the
        // authentication check.
        val openedFromDownloaded = args.getBoolean("opened_from_downloaded", false)

        // The check runs on the IO scheduler and its outcome is delivered on the main thread.
        // Success goes to SearchResultsObserver and failure to SearchErrorObserver.
        viewModel.authService.checkAuthentication()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SearchResultsObserver(viewModel, openedFromDownloaded),
                SearchErrorObserver(viewModel, openedFromDownloaded)
            )

        // Only one suggestion stream is observed: combined items when combined search is on,
        // otherwise article items.
        if (viewModel.combinedSearchEnabled) {
            viewModel.combinedItems.observe(viewLifecycleOwner, SearchSuggestionsUpdater(this@SearchFragment))
        } else {
            viewModel.articleItems.observe(viewLifecycleOwner, TrendingSearchUpdater(this@SearchFragment))
        }

        // These observers are all bound to viewLifecycleOwner, so they stop receiving updates once
        // the view's lifecycle ends.
        viewModel.emptyState.observe(viewLifecycleOwner, SearchVisibilityListener(this@SearchFragment))
        viewModel.isSearchRunning.observe(viewLifecycleOwner, SearchResetListener(this@SearchFragment))
        viewModel.isEmptyResult.observe(viewLifecycleOwner, ProgressStateLambda(this@SearchFragment))

        viewModel.errorMessage.observe(viewLifecycleOwner, SearchQueryLambda(this@SearchFragment))
        viewModel.selectedTitle.observe(viewLifecycleOwner, BookSelectedLambda(this@SearchFragment))

        viewModel.isLoading.observe(viewLifecycleOwner, LoadingStateObserver(this@SearchFragment, this))
        // Touches on the results container are intercepted by SearchTouchListener, which receives
        // both the fragment and the binding.
        searchResultsContainer.setInterceptTouchListener(SearchTouchListener(this@SearchFragment, this))
    }

    /**
     * The first three are set in onAttach and viewModel in onBindingReady. Reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var navigator: BookOpener
    /**
     * Holds the books catalog from booksRepositoryProvider, and booksRepository returns it.
     */
    lateinit var analytics: CatalogRepository
    lateinit var viewModel: SearchViewModel

    /** Opens the books that the search finds. */
    val openBookHelper: BookOpener
        get() = navigator

    /** The books catalog that the search pages read. */
    val booksRepository: CatalogRepository
        get() = analytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // It runs in onAttach so viewModelProvider is set before onBindingReady uses it.
        val appComponent = app.AppComponent.component
        viewModelProvider = appComponent.viewModelFactoryProvider.get()
        navigator = appComponent.openBookHelper()
        analytics = appComponent.booksRepositoryProvider.get()

        // Tracked on every attach.
        PressReaderApp.getInstance().analytics.trackSearchOpened()
    }

    /**
     * Moves the pager to the tab of the chosen type and reports the menu choice. The tab listener
     * is removed around setCurrentItem, so a tab selection caused by that page change is not also
     * tracked as a tab choice.
     */
    override fun onMenuAction(destination: SearchPagerAdapter.SearchResultType) {
        val tabIndex = getTabIndex(destination)
        // indexOf gives -1 for a type with no tab, and null means no adapter. In either case the
        // page stays put, but the menu choice is still tracked.
        if (tabIndex != null && tabIndex >= 0) {
            binding.searchResultsTabLayout.removeOnTabSelectedListener(tabSelectedListener)
            binding.viewPager.setCurrentItem(tabIndex, true)
            binding.searchResultsTabLayout.addOnTabSelectedListener(tabSelectedListener)

        }
        val appAnalytics = PressReaderApp.getInstance().analytics
        when (destination) {
            SearchPagerAdapter.SearchResultType.Publications -> appAnalytics.trackPublicationsMenuSelected()
            SearchPagerAdapter.SearchResultType.Articles -> appAnalytics.trackArticlesMenuSelected()
            SearchPagerAdapter.SearchResultType.Interests -> appAnalytics.trackInterestsMenuSelected()
            SearchPagerAdapter.SearchResultType.Books -> appAnalytics.trackBooksMenuSelected()
            else -> {
            }
        }
    }

    /**
     * A null destination, or a pager whose adapter is not a SearchPagerAdapter, gives null.
     */
    fun getTabIndex(destination: SearchPagerAdapter.SearchResultType?): Int? {
        if (destination == null) {
            return null
        }
        return (binding.viewPager.adapter as? SearchPagerAdapter)?.selectedTypes?.indexOf(destination)
    }
}
