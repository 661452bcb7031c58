package com.evsanor.pressreader.android.publications.model

import items.Item

/**
 * One state of an articles search: the items shown so far, the offset the next page starts from
 * and the query they answer.
 */
data class ArticlesSearchResult(
    val items: List<Item>,
    val offset: Int,
    val query: String?,
)
