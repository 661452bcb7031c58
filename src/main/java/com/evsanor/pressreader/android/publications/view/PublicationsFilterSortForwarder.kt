/*
 * Implements the category view's click callback but routes the BookCategory and filter to the
 * listener's sort handler, so clicks on that view count as sort choices.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.CategoryView
import app.book.BookCategory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * Transmits click event to the [PublicationsFilterView] listener
 */
internal class PublicationsFilterSortForwarder(
        private val publicationsFilterView: PublicationsFilterView
) : CategoryView.CategoryClickCallback {

    override fun onCategoryViewClick(category: BookCategory, newFilter: NewspaperFilter) {
        publicationsFilterView.listener?.onSortSelected(category, newFilter)
    }
}
