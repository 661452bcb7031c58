/*
 * Turns a selected filter item into either a navigation step or a filled and revealed filter panel
 * on the fragment. A newspaper item hands its filter to the application's navigation controller
 * and stops there. Each other known item type sets a titled section on the panel, binds the
 * panel's shared RecyclerView to a matching adapter whose listener is a forwarder around the
 * panel, and records the item's anchor. The shared tail then places the panel under that anchor
 * when it is expanded, makes it visible and animates it in. An expanded panel fades and drops into
 * place; otherwise it slides up from the fragment's bottom.
 */
package app.details

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.decoration.DividerItemDecoration
import app.di4.PressReaderApp
import app.filter.popup.CategoryFilterItem
import app.filter.popup.CategorySelectionItem
import app.filter.popup.CountryFilterItem
import app.filter.popup.FilterItem
import app.filter.popup.HubCategoryFilterItem
import app.filter.popup.LanguageFilterItem
import app.filter.popup.NewspaperFilterItem
import app.filter.popup.RegionFilterItem
import app.publications.browse.CategoryAdapter
import app.publications.browse.CategoryListAdapter
import app.publications.browse.CategoryView
import app.publications.browse.CountryListAdapter
import app.publications.browse.LanguageAdapter
import app.publications.browse.RegionsAdapter
import app.util.DeviceUtils
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.view.PublicationsFilterCategoryFilterForwarder
import com.evsanor.pressreader.android.publications.view.PublicationsFilterCategoryForwarder
import com.evsanor.pressreader.android.publications.view.PublicationsFilterCountryForwarder
import com.evsanor.pressreader.android.publications.view.PublicationsFilterLanguageForwarder
import com.evsanor.pressreader.android.publications.view.PublicationsFilterRegionForwarder
import com.evsanor.pressreader.android.publications.view.PublicationsFilterSortForwarder

/**
 * Implements the one-argument function type, so an instance can be passed wherever an (Any?) ->
 * Unit callback is expected; it reads the fragment's filterView, routerFragment and view afresh on
 * every call.
 */
class FilterPanelUpdater(val fragment: BaseSectionFragment) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // State must be null or a FilterItem: null returns at once with nothing shown, while any
        // other non-null type makes this cast throw ClassCastException.
        val filterItem = state as FilterItem? ?: return
        // Set by each branch that fills the panel; it stays null for unknown item types, which
        // still reach the show-and-animate tail but skip positioning.
        var anchorView: View? = null

        if(filterItem is NewspaperFilterItem) {
            val newspaperFilter = filterItem.filter
            // A filter has criteria when it has a collection id or at least one category; for
            // example, no collection and an empty category list gives false, so showResults
            // receives false and then true.
            val hasCriteria = newspaperFilter.collectionId != null || !newspaperFilter.categories.isEmpty()
            // Books go through openBook with false as the last argument; every other publication
            // type goes to showResults, and neither path touches the filter panel.
            if (newspaperFilter.type == Issue.PublicationType.Book) {
                PressReaderApp.getInstance().let {
                        val navigationController = it.navigationController
                        navigationController.openBook(this.fragment.routerFragment, newspaperFilter, false);
                }
            }
            else {
                PressReaderApp.getInstance().let {
                    val navigationController = it.navigationController
                    navigationController.showResults(fragment.routerFragment, newspaperFilter, hasCriteria, !hasCriteria)
                }
            }
            // Returning here skips the panel tail, so a newspaper item never makes the panel
            // visible or animates it.
            return
        }
        else if (filterItem is HubCategoryFilterItem) {
            // Every panel branch reads filterView anew and leaves the panel alone when it is null,
            // though the item's anchor is still recorded afterwards.
            val filterView = fragment.filterView
            if (filterView != null){
                filterView.let {
                    val sectionTitle = fragment.sectionTitle
                    val categories = filterItem.categories
                    val filter = filterItem.filter
                    val title = filterView.resources.getString(R.string.categories)
                    // A null decoration here means the hub category section gets no divider,
                    // unlike the country, language, region and genre sections.
                    filterView.showSection(title, null)
                    // All sections share this one RecyclerView; the !! throws if the panel layout
                    // lacks it, and assigning a new adapter replaces whatever section was shown
                    // before.
                    val recyclerView = filterView.findViewById<RecyclerView>(R.id.publications_filter_items_view)!!
                    val arrayList = ku.b0_2.h0(categories)
                    val itemWidth = DeviceUtils.dp(120)
                    val itemSpacing = DeviceUtils.dp(8)
                    CategoryAdapter(arrayList, sectionTitle, filter, -1, itemWidth, itemSpacing).let {
                        // The adapter's listener is a forwarder built around the panel, assigned
                        // before the adapter is attached to the RecyclerView.
                        val forwarder = PublicationsFilterCategoryForwarder(filterView);

                        it.listener = forwarder;
                        recyclerView.adapter = it;
                    }
                }
            }
            // The anchor is kept even when filterView was null, because the positioning step below
            // checks filterView again on its own.
            anchorView = filterItem.anchor;
        }
        else if (filterItem is CategorySelectionItem) {
            val filterView = fragment.filterView;
            if (filterView != null) {
                filterView.let {
                    val categories = filterItem.categories
                    val filter = filterItem.filter
                    val s = filterView.resources.getString(R.string.categories)
                    // This is the same layout as the hub branch, with no divider, but it uses
                    // CategoryListAdapter and the category-filter forwarder.
                    filterView.showSection(s, null)
                    val recyclerView = filterView.findViewById<RecyclerView>(R.id.publications_filter_items_view)!!
                    val arrayList = ku.b0_2.h0(categories)
                        CategoryListAdapter(filter, arrayList).let {
                        val forwarder = PublicationsFilterCategoryFilterForwarder(filterView);
                        it.listener = forwarder;
                        recyclerView.adapter = it;
                    }
                }
            }
            anchorView = filterItem.anchor;
        }
        else {
            if (filterItem is CountryFilterItem) {
                val filterView = fragment.filterView;
                if (filterView != null) {
                    filterView.let {
                        val countries = filterItem.countries
                        val filter = filterItem.filter
                        val s = filterView.resources.getString(R.string.countries_regions)
                        val context = filterView.context;
                        val colorDivider = filterView.resources.getColor(R.color.colorDivider);
                        // List sections add a DividerItemDecoration built from the panel's context
                        // and the colorDivider colour; only the two category sections pass null.
                        filterView.showSection(s, DividerItemDecoration(context, colorDivider));
                        val recyclerView = filterView.findViewById<RecyclerView>(R.id.publications_filter_items_view)!!;
                        val arrayList = ku.b0_2.h0(countries)
                        CountryListAdapter(filter, arrayList).let {
                            val forwarder = PublicationsFilterCountryForwarder (filterView);
                            it.listener = forwarder;
                            recyclerView.adapter = it;
                        }
                    }
                }
                anchorView = filterItem.anchor;
            }
            else if (filterItem is LanguageFilterItem) {
                val filterView = fragment.filterView;
                if (filterView != null) {
                    filterView.let {
                        val languages = filterItem.languages
                        val filter = filterItem.filter
                        val s = filterView.resources.getString(R.string.languages)
                        val context = filterView.context;
                        val colorDivider = filterView.resources.getColor(R.color.colorDivider);
                        filterView.showSection(s, DividerItemDecoration(context, colorDivider));
                        val recyclerView = filterView.findViewById<RecyclerView>(R.id.publications_filter_items_view)!!;
                        LanguageAdapter(filter, ku.b0_2.h0(languages)).let {
                            val forwarder = PublicationsFilterLanguageForwarder(filterView);
                            it.listener = forwarder;
                            recyclerView.adapter = it;
                        }
                    }
                }
                anchorView = filterItem.anchor;
            }
            else if (filterItem is RegionFilterItem) {
                val filterView = fragment.filterView;
                if (filterView != null) {
                    filterView.let {
                        val regionsInfo = filterItem.regionsInfo
                        // Regions take their title from the item's regionsInfo rather than a
                        // string resource, and their adapter receives no filter object.
                        val s = regionsInfo.title;
                        val context = filterView.context;
                        val colorDivider = filterView.resources.getColor(R.color.colorDivider);
                        filterView.showSection(s, DividerItemDecoration(context, colorDivider));
                        val recyclerView = filterView.findViewById<RecyclerView>(R.id.publications_filter_items_view)!!;
                        RegionsAdapter(ku.b0_2.h0(regionsInfo.regions)).let {
                            val forwarder = PublicationsFilterRegionForwarder (filterView);
                            it.listener = forwarder;
                            recyclerView.adapter = it;
                        }
                    }
                }
                anchorView = filterItem.anchor;
            }
            else if (filterItem is CategoryFilterItem) {
                val filterView = fragment.filterView;
                if (filterView != null) {
                    filterView.let {
                        val categories = filterItem.categories
                        val filter = filterItem.filter
                        val s = filterView.resources.getString(R.string.genres)
                        val context = filterView.context;
                        val colorDivider = filterView.resources.getColor(R.color.colorDivider);
                        filterView.showSection(s, DividerItemDecoration(context, colorDivider));
                        val view = filterView.findViewById<RecyclerView>(R.id.publications_filter_items_view)!!;
                        // Genres use CategoryView as the adapter with the sort forwarder, and the
                        // categories are passed as they are, without the conversion the other
                        // branches apply.
                        CategoryView(filter, categories).let {
                            val forwarder = PublicationsFilterSortForwarder(filterView);
                            it.listener = forwarder;
                            view.adapter = it;
                        }
                    }
                }
                anchorView = filterItem.anchor;
            }
            else {
                // Unknown item types leave the panel contents untouched but still fall through to
                // be shown and animated.
                anchorView = null
            }
        }
        val filterView = fragment.filterView;
        if (filterView != null) {
            // Expansion is read once and decides both whether the container is repositioned and
            // which animation runs.
            val isExpanded = filterView.isExpanded ()
            val anchor = anchorView;
            if (anchor != null) {
                // Positioning happens only when an anchor exists and the panel is expanded;
                // otherwise the container keeps whatever margins it already had.
                if (isExpanded) {
                    // Place the panel right under the anchor view, below the status bar offset
                    val location = IntArray(2)
                    anchor.getLocationInWindow(location);
                    val screenX = location[0]
                    val anchorTop = location[1]
                    val anchorBottom = anchorTop + anchor.getHeight ();
                    // For an anchor at window y 300 with height 100, anchorBottom is 400; if dp(8)
                    // gives 16 and the status bar is 48 pixels, topMargin is 16 + 400 - 48 = 368.
                    val topMargin = DeviceUtils.dp(8) + anchorBottom - DeviceUtils.statusBarHeight(filterView.getContext())
                    // Margins are changed in place only when the container exists and its params
                    // are MarginLayoutParams; a null container or other params leaves its position
                    // unchanged.
                    val leftParams = filterView.container?.layoutParams as? ViewGroup.MarginLayoutParams
                    if (leftParams != null) {
                        leftParams.leftMargin = screenX;
                    }
                    val topParams = filterView.container?.layoutParams as? ViewGroup.MarginLayoutParams
                    if (topParams != null) {
                        topParams.topMargin = topMargin;
                    }
                }
            }
           // Visibility is set before either animation starts, so both animated paths run on a
           // visible panel.
           filterView.setVisibility(View.VISIBLE);
            if (isExpanded) {
                    // When expanded, alpha goes from 0 to 1 over 150 ms linearly, while
                    // translationY goes from -dp(50) (for example -100 at density 2) to 0 over 250
                    // ms with deceleration; play().with() starts both together.
                    val objectAnimator = ObjectAnimator.ofFloat(fragment.filterView, "alpha", 0.0f, 1.0f);
                    objectAnimator.setDuration(150).setInterpolator(LinearInterpolator());
                    val objectAnimator2 =
                        ObjectAnimator.ofFloat(fragment.filterView, "translationY", -DeviceUtils.dp(50).toFloat(), 0.0f);
                    objectAnimator2.setDuration(250).setInterpolator(DecelerateInterpolator());
                    AnimatorSet().let {
                        it.play(objectAnimator2).with(objectAnimator)
                        it.start()
                    }
                    // Returning keeps the expanded path from also running the slide-up animation
                    // below.
                    return
                  }
        }
        // Otherwise slide the panel up from the bottom of the fragment's view
        val panel = fragment.filterView
        // This path runs when the panel is not expanded or filterView was null; the slide starts
        // one fragment-view height down (for example 1600 for a 1600-pixel view) and ends at 0,
        // and with no fragment view it starts at 0 and does not move.
        val startY = fragment.view?.height?.toFloat() ?: 0.0f
        val objectAnimator = ObjectAnimator.ofFloat(panel, "translationY", startY, 0.0f);
        objectAnimator.setDuration(250).setInterpolator(AccelerateDecelerateInterpolator());
        objectAnimator.start ()
    }

}
