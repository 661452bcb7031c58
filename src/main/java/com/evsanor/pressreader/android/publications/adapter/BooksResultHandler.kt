/*
 * On a successful result, casts the data to a nullable list and hands it to
 * SearchPagerAdapter.updateSection as the Books section. Null and non-success results are dropped.
 */
package com.evsanor.pressreader.android.publications.adapter

import app.core.Result

internal class BooksResultHandler(
    private val searchPager: SearchPagerAdapter
) : Function1<Result<*>?, Unit> {

    override fun invoke(it: Result<*>?) {
        if (it != null && it is Result.Success) {
            SearchPagerAdapter.updateSection(
                searchPager, it.data as List<*>?, SearchPagerAdapter.SearchResultType.Books
            )
        }
    }
}
