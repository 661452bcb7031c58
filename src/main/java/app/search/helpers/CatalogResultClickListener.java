/*
 * Handles a tap on a catalog title in the search results. It closes the search view, records a
 * search event of kind title with the item's lookup id, then fetches the issue by its cid and
 * passes the result to a SearchResultConsumer built from the adapter and this catalog item.
 */
package app.search.helpers;

import android.view.View;

import app.di4.PressReaderApp;
import com.evsanor.pressreader.android.core.catalog.Issue;
import navigation.NavigationController;

public final class CatalogResultClickListener implements View.OnClickListener {

    public final CatalogResultViewHolder owner;
    public final Issue catalogItem;

    public CatalogResultClickListener(CatalogResultViewHolder owner, Issue catalogItem) {
        this.owner = owner;
        this.catalogItem = catalogItem;
    }

    @Override
    public void onClick(View v) {
        SearchResultsAdapter owner = this.owner.owner;
        // Closing comes first, so the search UI is dismissed before the tracking call and the
        // fetch run.
        owner.searchView.close();

        PressReaderApp.getInstance().analyticsManager.trackSearch(
                NavigationController.Companion.getActivity(owner.searchView.getContext()),
                "title",
                catalogItem.getLookupId()
        );

        Issue catalogItem = this.catalogItem;
        jt.s_2 single = PressReaderApp.getInstance().getLibraryRepository().fetchIssue(catalogItem.cid)
                .j(kt.a_2.a());
        single.d(new qt.g_2<>(new SearchResultConsumer(owner, catalogItem), ot.a_2.e));
    }
}
