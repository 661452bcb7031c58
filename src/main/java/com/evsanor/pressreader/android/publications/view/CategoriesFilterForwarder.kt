/*
 * Connects the category adapter's click callback to the CategoriesView listener. The listener is
 * read at each click, so one assigned later is used, and a null one drops the click.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.CategoryAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.catalog3.Category

/**
 * Forwards category item clicks to the [CategoriesView] listener
 */
internal class CategoriesFilterForwarder(
        private val categoriesView: CategoriesView
) : CategoryAdapter.OnCategoryClickListener {

    /**
     * newFilter may be null and is passed on unchanged.
     */
    override fun onCategoryClick(category: Category, newFilter: NewspaperFilter?) {
        categoriesView.listener?.onCategorySelected(category, newFilter)
    }
}
