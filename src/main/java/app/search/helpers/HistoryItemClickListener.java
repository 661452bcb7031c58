/*
 * Re-runs a saved search when a history row is tapped. It records a search event of kind history
 * with the stored term, then puts that term into the SearchView through setQuery with true as the
 * second argument.
 */
package app.search.helpers;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchView;

import app.di4.PressReaderApp;
import navigation.NavigationController;

public final class HistoryItemClickListener implements View.OnClickListener {

    public final HistoryViewHolder viewHolder;
    public final HistoryItem item;

    public HistoryItemClickListener(HistoryViewHolder viewHolder, HistoryItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HistoryViewHolder viewHolder = this.viewHolder;

        // Tracking runs before setQuery, so the event is recorded with the term as it was stored.
        PressReaderApp.getInstance().analyticsManager.trackSearch(
                NavigationController.Companion.getActivity(viewHolder.owner.searchView.getContext()),
                "history",
                this.item.term);

        SearchView searchView = viewHolder.owner.searchView;
        searchView.setQuery(this.item.term, true);
    }
}
