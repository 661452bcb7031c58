package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The catalog filter order that a hub section's order stands for. */
fun Section.Sort.toNewspaperFilterSortType(): NewspaperFilter.SortType = when (this) {
    Section.Sort.Rate -> NewspaperFilter.SortType.Rate
    Section.Sort.Date -> NewspaperFilter.SortType.Date
    Section.Sort.Title -> NewspaperFilter.SortType.Title
    Section.Sort.Order -> NewspaperFilter.SortType.Order
}
