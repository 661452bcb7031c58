/*
 * On a successful result, hands the newspapers list inside the search result to
 * SearchPagerAdapter.updateSection as the Publications section. Unlike the articles handler, there
 * is no offset check, so every successful result is forwarded.
 */
package com.evsanor.pressreader.android.publications.adapter

import app.core.Result
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class PublicationsResultHandler(
    private val searchPager: SearchPagerAdapter
) : Function1<Result<PublicationsSearchResult>?, Unit> {

    override fun invoke(it: Result<PublicationsSearchResult>?) {
        if (it != null && it is Result.Success) {
            SearchPagerAdapter.updateSection(
                searchPager, it.data.newspapers.data,
                SearchPagerAdapter.SearchResultType.Publications
            )
        }
    }
}
