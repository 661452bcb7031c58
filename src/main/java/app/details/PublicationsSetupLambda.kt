/*
 * Sets up the search screen once a nullable flag arrives. When the flag is non-null, it wires a
 * paging adapter, tab strip and page listeners onto the fragment's binding, then sets the search
 * box's hint, text, icons and listeners. The pager part needs both the fragment's router and its
 * main activity; without either, only the search box is set up. The flag is passed into the
 * adapter, and the view model supplies the query and the preselected tab. A null flag leaves the
 * screen untouched.
 */
package app.details

import android.widget.ImageView
import app.render.StringUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import databinding.FragmentSearchBinding

internal class PublicationsSetupLambda(
    val fragment: SearchFragment,
    val binding: FragmentSearchBinding
) : Function1<Boolean?, Unit> {

    override fun invoke(serviceItemClickable: Boolean?) {
        if (serviceItemClickable != null) {
            val fragmentManager = fragment.routerFragment
            if (fragmentManager != null) {
                val viewPager = (fragment.requireBinding() as FragmentSearchBinding).viewPager
                val tabLayout = (fragment.requireBinding() as FragmentSearchBinding).tabLayout
                val activity = fragment.activityAsMain
                if (activity != null) {
                    val viewPagerAdapter = SearchPagerAdapter(
                        activity,
                        fragmentManager,
                        fragment.viewLifecycleOwner,
                        fragment.viewModel,
                        fragment,
                        fragment.viewModel.showArticles,
                        fragment.viewModel.showArticles,
                        fragment.viewModel.useServiceSearch,
                        serviceItemClickable,
                        fragment.openBookHelper,
                        fragment.booksRepository
                    )
                    val targetTabs = viewPagerAdapter.selectedTypes
                    // Keeping as many off-screen pages as there are tabs keeps each tab's page
                    // alive once it is created, so switching tabs does not rebuild it.
                    viewPager.offscreenPageLimit = targetTabs.size
                    viewPager.adapter = viewPagerAdapter

                    val targetPosition = fragment.getTabIndex(fragment.viewModel.selectedPublication.value)
                    // Index 0 is skipped because the pager starts there, and out-of-range values
                    // are ignored. For example, index 2 with three tabs selects the third page,
                    // while index 3 does nothing.
                    if (targetPosition != null && targetPosition > 0 && targetPosition < targetTabs.size) {
                        viewPager.currentItem = targetPosition
                    }
                    viewPager.registerOnPageChangeCallback(TabPageChangeListener(fragment, viewPagerAdapter))
                    // The adapter has to be set before attach, which fails on a pager without one.
                    // The tab scroll position is then matched to the chosen page.
                    TabLayoutMediator(tabLayout, viewPager, TabAdapterListener(viewPagerAdapter)).attach()
                    tabLayout.setScrollPosition(viewPager.currentItem, 0f, true)
                    tabLayout.addOnTabSelectedListener(fragment.tabSelectedListener)
                }
            }

            binding.suggestionsView.clickedListener = SearchSuggestionsListener(fragment)
            binding.searchView.apply {
                if (fragment.viewModel.useServiceSearch) {
                    setHint(R.string.publications_stories_interests)
                } else {
                    setHint(R.string.publications_stories)
                }
                setText(fragment.viewModel.searchRepository.currentQuery)
                findViewById<ImageView>(com.facebook.login.R.id.search_mag_icon)?.setImageResource(R.drawable.ic_arrow_back_black_24dp)
                listener = SearchQueryListener(fragment)
                showBackIcon = true
                forceShowBackIcon = true
                setOnSearchIconClickListener(SearchIconClickListener(fragment))
                setOnCloseClickListener(SearchCloseClickListener(fragment))
                requestSearchFocus()
            }
            // A missing argument becomes empty and is skipped. A non-blank one replaces the
            // repository query set above.
            val initialQuery = fragment.getArgs().getString("initial_query") ?: ""
            if (StringUtils.isNotBlank(initialQuery)) {
                (fragment.requireBinding() as FragmentSearchBinding).searchView.setText(initialQuery)
            }
        }
    }
}
