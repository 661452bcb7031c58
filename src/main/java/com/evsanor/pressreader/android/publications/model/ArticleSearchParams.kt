package com.evsanor.pressreader.android.publications.model

import app.catalog.loaders.SortOrder
import app.search.helpers.SearchArticleParams

/**
 * The article search as the results list reads it: the query text, the sorting picked and the
 * request options (the search's parameters, null before the first search).
 */
class ArticleSearchParams(val query: String?, val sorting: SortOrder, val options: SearchArticleParams?)
