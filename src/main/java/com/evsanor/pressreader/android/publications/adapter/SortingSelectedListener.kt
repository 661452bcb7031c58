package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.AdapterView
import app.hub.SearchViewModel
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Sorting spinner listener of the search results: keeps the picked position in [selectedIndex]
 * (shared with the spinner adapter) and, when the sorting changes, searches the articles again
 * with it.
 */
class SortingSelectedListener(
    private val adapter: SortingSpinnerAdapter,
    private val selectedIndex: Ref.IntRef,
    private val viewModelRef: WeakReference<out SearchViewModel?>
) : AdapterView.OnItemSelectedListener {

    constructor(adapter: SortingSpinnerAdapter, selectedIndex: Ref.IntRef, resultsAdapter: SearchResultsArticlesAdapter) :
        this(adapter, selectedIndex, resultsAdapter.viewModelRef)

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == selectedIndex.element) return
        val sorting = adapter.getItem(position)?.sorting ?: return
        selectedIndex.element = position
        viewModelRef.get()?.searchRepository?.also { repository ->
            repository.sortOrder = sorting
            repository.searchParams?.also { params -> repository.searchParamsSubject.o(params) }
        }
    }
}
