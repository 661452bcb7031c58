/*
 * Clears the saved search history when the clear-history row is tapped. ClearHistoryRunnable
 * deletes the history rows, recent items are requested through SearchApi.getRecentItems(4), and
 * HideSuggestionsRunnable closes an open suggestion popup. Both observers are added to the
 * adapter's searchSubscriptions, the same object whose d() is called at the start of each click.
 */
package app.search.helpers;

import android.view.View;

import app.analytics3.ErrorLogConsumer;
import app.catalog.loaders.SearchApi;
import app.database.tables.SuccessConsumer;
import app.di4.PressReaderApp;

public final class ClearHistoryClickListener implements View.OnClickListener {

    public final ClearHistoryViewHolder owner;

    public ClearHistoryClickListener(ClearHistoryViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SearchResultsAdapter adapter = this.owner.owner;
        adapter.searchSubscriptions.d();
        // getFeaturedContentProvider returns the same SearchDatabase that HistorySaver writes
        // queries into, so this click removes those entries.
        SearchDatabase database = PressReaderApp.getInstance().getFeaturedContentProvider();

        // Clear the history in the background.
        ClearHistoryRunnable clearHistory = new ClearHistoryRunnable(database);
        jt.b_2 clearCompletable = new rt.g_2(clearHistory).i(fu.a_2.c);
        ErrorLogConsumer errorConsumer = new ErrorLogConsumer();
        SuccessConsumer successConsumer = new SuccessConsumer();
        qt.f_2 clearObserver = new qt.f_2(errorConsumer, successConsumer);
        clearCompletable.a(clearObserver);
        lt.a_2 subscriptions = adapter.searchSubscriptions;
        subscriptions.b(clearObserver);

        // Then reload the recent items and hide the suggestions.
        rt.m_2 recentItems = SearchApi.getRecentItems(4).f(kt.a_2.a());
        jt.b_2 recentCompletable = new rt.n_2(recentItems);
        HideSuggestionsRunnable hideSuggestions = new HideSuggestionsRunnable(this.owner);
        qt.f_2 hideObserver = new qt.f_2(hideSuggestions);
        recentCompletable.a(hideObserver);
        subscriptions.b(hideObserver);
    }
}
