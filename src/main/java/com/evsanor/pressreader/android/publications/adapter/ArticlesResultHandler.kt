/*
 * Sends successful article search results to SearchPagerAdapter.updateSection as the Articles
 * section, but only for the page that starts at offset 0.
 */
package com.evsanor.pressreader.android.publications.adapter

import app.core.Result
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

internal class ArticlesResultHandler(
    private val searchPager: SearchPagerAdapter
) : Function1<Result<ArticlesSearchResult>?, Unit> {

    override fun invoke(it: Result<ArticlesSearchResult>?) {
        if (it != null && it is Result.Success) {
            // Null data gives null, which is not 0, so it is skipped. A later page, such as one
            // starting at offset 20, is skipped as well.
            if (it.data?.startOffset == 0) {
                SearchPagerAdapter.updateSection(
                    searchPager, it.data?.items,
                    SearchPagerAdapter.SearchResultType.Articles
                )
            }
        }
    }
}
