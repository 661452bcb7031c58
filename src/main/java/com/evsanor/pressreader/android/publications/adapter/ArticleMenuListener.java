/*
 * Declares one callback that reports a menu action with its search result type.
 */
package com.evsanor.pressreader.android.publications.adapter;

public interface ArticleMenuListener {
    public void onMenuAction(SearchPagerAdapter.SearchResultType type);

}
