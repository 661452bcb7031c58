/*
 * Handles category-list clicks by building a new NewspaperFilter from every field of the filter
 * the adapter supplied. That copy, with the category, goes to the PublicationsFilterView's
 * listener, which is read at click time and drops the click when null.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.CategoryListAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.catalog3.Category

/**
 * Copies the filter and forwards the category click to the [PublicationsFilterView] listener
 */
internal class PublicationsFilterCategoryFilterForwarder(
        private val publicationsFilterView: PublicationsFilterView
) : CategoryListAdapter.OnCategoryClickListener {

    override fun onCategoryClick(category: Category, newFilter: NewspaperFilter) {
        var newFilter = newFilter

        // currentFilter keeps hold of the incoming filter, because newFilter is reassigned below
        // while the constructor arguments must still read from the original.
        val currentFilter = newFilter

        // The arguments are positional, so their order must match the NewspaperFilter
        // constructor's parameters exactly. A field added to or reordered in that constructor has
        // to be mirrored here.
        newFilter = NewspaperFilter(
                currentFilter.mode,
                currentFilter.title,
                currentFilter.sort,
                currentFilter.path,
                currentFilter.region,
                currentFilter.issueType,
                currentFilter.country,
                currentFilter.subCategory,
                currentFilter.language,
                currentFilter.category,
                currentFilter.limit,
                currentFilter.includeAll,
                currentFilter.query,
                currentFilter.keyword,
                currentFilter.issue,
                currentFilter.hasSupplements,
                currentFilter.isPremium,
                currentFilter.isFree,
                currentFilter.startDate,
                currentFilter.endDate,
                currentFilter.isFeatured,
                currentFilter.profileId,
                currentFilter.isHidden,
                currentFilter.isBookmarked,
                currentFilter.count,
                currentFilter.cidList,
                currentFilter.columns,
                currentFilter.services,
                currentFilter.featuredByHotSpotCidList,
                currentFilter.category,
                currentFilter.referenceIssue,
                currentFilter.group
        )


        // The listener receives the new object, so assignments to its fields do not touch the
        // filter instance the adapter passed in.
        publicationsFilterView.listener?.onCategorySelected(category, newFilter)
    }
}
