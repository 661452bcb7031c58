/*
 * Keeps the search pager adapter it was built with in a public final field; the shown code defines
 * no methods of its own.
 */
package app.details;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

public final class TabAdapterListener implements com.google.android.material.tabs.e_2.b_2 {
    public final SearchPagerAdapter adapter;

    public TabAdapterListener(SearchPagerAdapter searchPagerAdapter) {
        this.adapter = searchPagerAdapter;
    }
}
