package com.evsanor.pressreader.android.publications.model

import items.Item

/**
 * One state of an articles search: the items shown so far, the offset where this page's new items
 * start and the query they answer.
 */
data class ArticlesSearchResult(
    val items: List<Item>,
    val offset: Int,
    val query: String?,
) {
    val startOffset: Int get() = offset
}
