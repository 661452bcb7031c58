/*
 * Passes category clicks from CategoryAdapter straight to the PublicationsFilterView listener. The
 * possibly null filter goes on as is, with no copy made as the list-adapter forwarder does.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.CategoryAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.catalog3.Category

/**
 * Transmits click event to the [PublicationsFilterView] listener
 */
internal class PublicationsFilterCategoryForwarder(
        private val publicationsFilterView: PublicationsFilterView
) : CategoryAdapter.OnCategoryClickListener {

    override fun onCategoryClick(category: Category, newFilter: NewspaperFilter?) {
        publicationsFilterView.listener?.onCategorySelected(category, newFilter)
    }
}
