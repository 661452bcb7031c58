/*
 * Turns a chosen sort option into a new sort order on the search repository reached through the
 * results adapter's weakly held view model, then passes the current search params on again.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

@Suppress("CanSealedSubClassBeObject")
class SortingSpinnerListener constructor(
    private val adapter: SortingSpinnerAdapter,
    selectedIndex: Ref.IntRef,
    resultsAdapter: SearchResultsArticlesAdapter
) : AdapterView.OnItemSelectedListener {

    private val resultsAdapter: SearchResultsArticlesAdapter = resultsAdapter

    private val selectedIndex: Ref.IntRef = selectedIndex

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    @SuppressWarnings("NestedBlockDepth")
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // Options with a null sorting are ignored. Otherwise the position is recorded even when
        // the view model has already been released.
        adapter.getItem(position)?.sorting?.also { sort ->
            selectedIndex.element = position
            resultsAdapter.viewModelRef.get()
                ?.searchRepository
                ?.also { model ->
                    if (sort != model.sortOrder) {
                        model.sortOrder = sort
                        model.searchParams?.also { params ->
                            model.searchParamsSubject.o(params)
                        }
                    }
                }
        }
    }
}
