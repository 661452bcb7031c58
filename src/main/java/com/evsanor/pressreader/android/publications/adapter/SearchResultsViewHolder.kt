package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import sorting.ArticleSorting

/**
 * A row of the publications search results; the sorting row offers [sortingOptions].
 */
class SearchResultsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** The orders offered by the sorting row: most relevant first, then most recent. */
    val sortingOptions: MutableList<SearchResultsArticlesAdapter.SortOption> by lazy {
        mutableListOf(
            SearchResultsArticlesAdapter.SortOption(ArticleSorting.Relevance, view.context.getString(R.string.most_relevant)),
            SearchResultsArticlesAdapter.SortOption(ArticleSorting.Date, view.context.getString(R.string.most_recently_published))
        )
    }
}
