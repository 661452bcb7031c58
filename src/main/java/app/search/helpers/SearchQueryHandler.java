/*
 * Article listener whose search callback passes the query straight to the search view's search
 * controller. Other callbacks keep ArticleListener's inherited behaviour.
 */
package app.search.helpers;

import app.article.actions.ArticleListener;

import com.evsanor.pressreader.android.search.SearchView;

public final class SearchQueryHandler extends ArticleListener {
    public final SearchView searchView;

    public SearchQueryHandler(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onSearch(SearchQuery searchQuery) {
        final SearchView v = searchView;
        v.getSearchController().search(searchQuery);
    }
}
