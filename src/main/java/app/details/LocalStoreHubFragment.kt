/*
 * Hosts one child screen, which is either the new home screen or the publications hub depending on
 * a feature flag, and routes filter choices to the catalog, publications, collection or book
 * screens. The view-model factory is fetched in onAttach, and onCreateView depends on it to build
 * the view model and observe its state and loading flags. A back-stack cleaner is registered with
 * the main router each time the view is created and unregistered when it is destroyed. Resuming
 * highlights either the home tab or the local-store tab.
 */
package app.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.catalog.ui.HomeFragment
import app.di.AppComponentImpl
import app.di.ComponentHolder as AppComponent
import app.di4.PressReaderApp
import app.hub.SearchSubscriptionViewModel
import brivatia.BaseFragment2 as BaseFragment
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import logging.Logger
import app.navigation.NavTabType
import navigation.NavigationController
import router.RouterActionHolder

class LocalStoreHubFragment : RouterFragment(),
    BaseSectionFragment.FilterListener {

    private lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var viewModel: SearchSubscriptionViewModel

    /**
     * Only the presence of the "IS_HOME" key counts, not its value, so a stored false still makes
     * this true; with the old search mode it is always true.
     */
    private val isHome = args.containsKey("IS_HOME") ||
        !PressReaderApp.getInstance().appConfiguration.isSearchModeNew

    private val backStackCleaner = RouterActionHolder().apply {
        actionBlock = { _, fragment ->
            if (fragment == this@LocalStoreHubFragment) {
                // The count is taken when the router runs the action, and every fragment above the
                // last search screen is popped too. For the stack [A, Search, B], B is popped,
                // then Search is popped, and A remains.
                var searchCount =
                    stackFragments.count { it is SearchFragment }
                // Pops the stack until every search screen counted above is gone
                while (searchCount > 0) {
                    if (stackFragments.last() is SearchFragment) {
                        searchCount--
                    }
                    // A failed pop ends the loop, so a count that can never reach zero does not
                    // spin forever.
                    try {
                        popFragment()
                    } catch (e: Exception) {
                        Logger.d(e)
                        break
                    }
                }
            }
        }
    }

    override fun openFilter(filter: NewspaperFilter) {
        // The final flag is true only when the filter has no collection id and no categories.
        NavigationController.showCatalog(
            pageController,
            this,
            filter,
            !(filter.collectionId != null || !filter.categories.isEmpty())
        )
    }

    override fun openFilterItem(filter: NewspaperFilter, view: View?) {
        // A collection id takes precedence over every other field of the filter.
        if (filter.collectionId != null) {
            pageController.openCollection(dialogRouter, filter.collectionId, null)
        } else {
            // The collection id is null in this branch, so the flag is true only when there are
            // categories or regions; it and its negation are both passed on.
            var isNeedBrowseContent = filter.collectionId != null
            isNeedBrowseContent = isNeedBrowseContent || !filter.categories.isEmpty()
            isNeedBrowseContent = isNeedBrowseContent || !filter.regions.isEmpty()
            // A book filter without a book category goes to the book screen instead of the
            // publications list.
            if (filter.publicationType == Issue.PublicationType.Book && filter.bookCategory == null) {
                pageController.openBook(this, filter, false)
                return
            }
            NavigationController.showPublications(
                pageController,
                this,
                filter,
                isNeedBrowseContent,
                !isNeedBrowseContent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreateView, which reads this factory.
        viewModelProvider = (AppComponent.component as AppComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(SearchSubscriptionViewModel::class.java)
        viewModel.state.observe(viewLifecycleOwner, ViewStateHandler(this))
        viewModel.isLoading.observe(viewLifecycleOwner, Hotspot(this))
        return inflater.inflate(R.layout.local_store_hub, container, false) as ViewGroup
    }

    override fun onDestroyView() {
        mainRouter?.unregisterCleaner(backStackCleaner)
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first child publications hub receives the result; when the home screen is the
        // child, nothing is forwarded.
        childFragmentManager.fragments
            .firstOrNull {
                it is PublicationsHubFragment
            }?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (isHome) {
            navController.setActiveButton(this, NavTabType.ButtonName.HOME)
        } else {
            navController.setActiveButton(this, NavTabType.ButtonName.LOCAL_STORE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child screen is added only when no redirect is underway.
        if (!isRedirecting) {
            val args: Bundle = arguments ?: Bundle()
            val isNewHome = PressReaderApp.getInstance().appConfiguration.features.isHomeNew
            val fragment: BaseFragment = if (isNewHome) {
                // Both branches write into this fragment's own arguments bundle when one exists.
                args.putBoolean("IS_HOME", isHome)
                HomeFragment().apply {
                    arguments = args
                }
            } else {
                args.putBoolean("IS_HOME", isHome)
                args.putString("product_id", args.getString("product_id"))
                PublicationsHubFragment().apply {
                    arguments = args
                }
            }
            showFragment(fragment)
        }

        // This is paired with the unregister in onDestroyView, so each view lifetime holds exactly
        // one registration.
        mainRouter?.registerCleaner(backStackCleaner)
        // The subscription check is skipped when there is no current service.
        PressReaderApp.getInstance().serviceManager.getCurrentService()?.let {
            viewModel.checkSubscription(it)
        }
    }
}
