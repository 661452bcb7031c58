/*
 * Backs the search view's suggestion dropdown. For each query, the inner filter builds a set of
 * reactive streams, and each stream fills one slot of a shared ResultsState held in the results
 * field. publishSuggestions then flattens that state into the items list, giving each non-empty
 * section a header row followed by data rows in Section2 order, and asks the list to redraw.
 * getCount, getItem, getItemViewType and getView all read that one items list.
 */
package app.search.helpers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ChainedConsumerFunction;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.search.SearchHeaderListItem;
import com.evsanor.pressreader.android.search.SearchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.catalog.loaders.CatalogListMapper;
import app.catalog.loaders.SearchApi;
import app.core.NetworkUtils;
import app.di4.PressReaderApp;
import device.DeviceUtils;
import logging.Logger;
import navigation.NavigationController;
import results.SuggestionsCombiner;
import services.ServiceProvider;

public final class SearchResultsAdapter extends SearchBaseAdapter {
    public static final int NO_SELECTION = 0;

    public final lt.a_2 searchSubscriptions = new lt.a_2();
    public final lt.a_2 loadSubscriptions = new lt.a_2();
    public final SearchView searchView;
    public final ArrayList items = new ArrayList();
    /**
     * Replaced with a fresh instance when the filter sees an empty query. The mapper classes read
     * this field only when they run, so they write into whichever instance is current at that
     * moment.
     */
    public ResultsState results = new ResultsState();
    public final ResultsFilter searchFilter;

    public final class ResultsFilter extends SearchFilter {
        /**
         * Same object as the enclosing adapter. The mapper classes reach the shared state through
         * this field.
         */
        final SearchResultsAdapter owner;

        public ResultsFilter(SearchResultsAdapter owner) {
            this.owner = owner;
        }

        @Override
        public final jt.m_2<ResultsState> loadSuggestions(String query) {
            final ArrayList observables = new ArrayList();
            // An empty query starts from a blank state. Without this, publications and
            // recommendations from an earlier query would remain, because the empty-query online
            // path builds no stream that overwrites those slots.
            if (TextUtils.isEmpty(query)) {
                owner.results = new ResultsState();
            }

            if (PressReaderApp.getInstance().getAccountManager().isOnline()) {
                if (TextUtils.isEmpty(query)) {
                    return createSuggestions(owner, owner.results, query);
                }

                // Asks the current service for at most 5 catalog publications matching the query,
                // highest rank first.
                final RestRequest request = new RestRequest(ServiceProvider.getCurrentService(), "catalog/publications");
                request.addParam("orderBy", "rank desc");
                request.addParam("q", query);
                request.addParam("limit", String.valueOf(5));
                final wt.v_2 response = request.execute();
                final wt.r_2 publications = new wt.r_2<>(response, new CatalogListMapper());
                // EmptyListOnError maps a throwable to an empty list, so a failed request leaves
                // the Sources section empty.
                final wt.t_2 safePublications = new wt.t_2<>(publications, new EmptyListOnError(), null);
                observables.add(new wt.r_2(safePublications, new PublicationsResultMapper(this)).q());

                // The hot-spots slot is filled from an empty list here, so this path produces no
                // hot-spots section.
                final wt.q_2 hotSpots = jt.s_2.i(new ArrayList<>());
                observables.add(new wt.r_2(hotSpots, new HotSpotsResultMapper(this)).q());

                observables.add(createSuggestions(owner, owner.results, query));

                // Captured now rather than read later. SearchResultsCombiner writes into this
                // instance even if owner.results is replaced before its stream runs.
                final ResultsState state = owner.results;
                // Up to 10 remote recommendations are paired with the locally stored suggestions
                // for the same query. SearchResultsCombiner decides which of the two lists fills
                // the recommendations slot.
                final wt.r_2 recommendations = SearchApi.recommendations(10, query);
                final wt.t_2 safeRecommendations = new wt.t_2<>(recommendations, new EmptyListOnError(), null);
                final SearchDatabase searchDatabase = PressReaderApp.getInstance().getSearchDatabase();
                final LoadSuggestionsTask loadSuggestionsTask = new LoadSuggestionsTask(searchDatabase, query);
                observables.add(jt.s_2.s(safeRecommendations,
                        new wt.p_2<>(loadSuggestionsTask).k(new ArrayList<>()).p(fu.a_2.c),
                        new SearchResultsCombiner(state)).q());

                return jt.m_2.i(observables).h(ot.a_2.a);
            } else {
                {
                    // Offline, nothing goes to the network. History comes from the search database
                    // through ChainedConsumerFunction, and the stored suggestions fill the
                    // recommendations slot. Publications and hot spots are not written, so for a
                    // non-empty query any earlier values in the state are kept.
                    final SearchDatabase searchDatabase = PressReaderApp.getInstance().getSearchDatabase();
                    final LoadHistoryTask loadHistoryTask = new LoadHistoryTask(searchDatabase, query);
                    final wt.v_2 historyOnIo = new wt.p_2<>(loadHistoryTask).p(fu.a_2.c);
                    final wt.r_2 mappedSingle = new wt.r_2(historyOnIo, new ChainedConsumerFunction(1, this));
                    observables.add(mappedSingle.q());
                }
                {
                    final SearchDatabase searchDatabase = PressReaderApp.getInstance().getSearchDatabase();
                    final LoadSuggestionsTask loadSuggestionsTask = new LoadSuggestionsTask(searchDatabase, query);
                    final wt.p_2 operationRequest = new wt.p_2<>(loadSuggestionsTask);
                    final jt.s_2 orDefault = operationRequest.k(new ArrayList<>());
                    final wt.v_2 subscribeOn = orDefault.p(fu.a_2.c);
                    final RecommendationsResultMapper recommendationsResultMapper = new RecommendationsResultMapper(this);
                    final wt.r_2 mappedSingle = new wt.r_2(subscribeOn, recommendationsResultMapper);
                    observables.add(mappedSingle.q());
                }
                return jt.m_2.i(observables).h(ot.a_2.a);
            }
        }

        @Override
        public final void publishSuggestions(SuggestionResult suggestionResult) {
            ResultsState resultsState = (ResultsState) suggestionResult;
            final SearchResultsAdapter adapter = this.owner;

            // Cleared first, so rows from the previous query never mix with the new ones, even
            // when the state is null.
            adapter.items.clear();

            ArrayList list = adapter.items;
            final View view = adapter.searchView;

            if (resultsState != null) {
                final ArrayList<Section2> sections = new ArrayList<>();
                // Sections appear in Section2 declaration order, so reordering that enum reorders
                // the dropdown.
                for (Section2 sectionValue : Section2.values()) {
                    sections.add(sectionValue);
                }

                for (Section2 section : sections) {
                    if (Section2.Sources.equals(section)) {
                        List<Issue> publications = resultsState.suggestions.publications;
                        if (publications != null && !publications.isEmpty()) {
                            // One formatter in the device locale is shared by all publication rows
                            // of this pass.
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                            final String title = view.getContext().getString(R.string.local_store_title);
                            list.add(adapter.new HeaderItem(ItemType.SourcesHeader, title));
                            for (int i = 0; i < publications.size(); i++) {
                                list.add(new CatalogResultViewHolder(adapter, publications.get(i), ItemType.Sources, simpleDateFormat));
                            }
                        }
                        continue;
                    }

                    if (Section2.HotSpots.equals(section)) {
                        List<HotSpotInfo> hotSpots = resultsState.suggestions.hotSpots;
                        if (hotSpots != null && !hotSpots.isEmpty()) {
                            final String hotSpotsTitle = view.getContext().getString(R.string.hotspots);
                            list.add(adapter.new HeaderItem(ItemType.HotSpotsHeader, hotSpotsTitle));
                            for (int i = 0; i < hotSpots.size(); i++) {
                                list.add(new HotSpotViewHolder(adapter, hotSpots.get(i), ItemType.HotSpots));
                            }
                        }
                        continue;
                    }

                    if (Section2.History.equals(section)) {
                        List<HistoryItem> history = resultsState.suggestions.history;
                        if (history != null && !history.isEmpty()) {
                            final String historyTitle = view.getContext().getString(R.string.history);
                            list.add(adapter.new HeaderItem(ItemType.HistoryHeader, historyTitle));
                            for (int i = 0; i < history.size(); i++) {
                                list.add(new HistoryViewHolder(adapter, history.get(i), ItemType.History));
                            }
                            // The clear-history row is offered only while the network is
                            // connected, even though the history itself is stored locally.
                            if (NetworkUtils.isConnected()) {
                                list.add(new ClearHistoryViewHolder(adapter, ItemType.ClearSearch));
                            }
                        }
                        continue;
                    }

                    if (Section2.Recommendations.equals(section)) {
                        List<SearchApi.Recommendation> recommendations = resultsState.suggestions.recommendations;
                        if (recommendations != null && !recommendations.isEmpty()) {
                            final String suggestionsTitle = view.getContext().getString(R.string.suggestions);
                            list.add(adapter.new HeaderItem(ItemType.RecommendationsHeader, suggestionsTitle));
                            for (int i = 0; i < recommendations.size(); i++) {
                                list.add(new SuggestionViewHolder(adapter, recommendations.get(i), ItemType.Recommendations));
                            }
                        }
                    }
                }
            }

            // Added even when resultsState is null, so advanced search stays reachable with no suggestions.
            if (NetworkUtils.isConnected() && DeviceUtils.isAdvancedSearchSupported()) {
                list.add(new AdvancedSearchViewHolder(adapter, ItemType.AdvancedSearch));
            }

            // The redraw is skipped when no activity is found or it is finishing. The items are
            // rebuilt regardless, so a later redraw shows them.
            final Activity activity = NavigationController.NavigatorHelper.findActivity(view.getContext());

            if (activity != null && !activity.isFinishing()) {
                // Any throwable from the redraw is logged and reported through pushService instead
                // of escaping the filter callback.
                try {
                    adapter.notifyDataSetChanged();
                } catch (Throwable err) {
                    Logger.error(err);
                    PressReaderApp.getInstance().pushService.report(err);
                }
            }
        }
    }

    /**
     * Each new state starts with all four lists null. publishSuggestions treats null and empty
     * alike, so an unfilled slot simply hides its section.
     */
    public static final class ResultsState extends SuggestionResult<SearchResults> {
        public ResultsState() {
            this.suggestions = new SearchResults();
        }
    }

    public static final class SearchResults {
        public List<SearchApi.Recommendation> recommendations;
        public List<HistoryItem> history;
        public List<HotSpotInfo> hotSpots;
        public List<Issue> publications;
    }

    /** One group of results: [payload] holds the items the group shows. */
    public static final class ResultGroup {
        public final Payload payload = new Payload();

        public static final class Payload {
            public List<?> items;
        }
    }

    /**
     * Declaration order is the order in which publishSuggestions lays out sections.
     */
    public enum Section2 {
        Sources, HotSpots, History, Recommendations
    }

    /**
     * Ordinals serve as list view types, so getViewTypeCount equals the number of constants and
     * every ordinal stays below it. Rows of one type must build views that can be recycled for one
     * another.
     */
    public enum ItemType {
        SourcesHeader, Sources, SourcesNMore, HotSpotsHeader, HotSpots, HistoryHeader, History, RecommendationsHeader, Recommendations, AdvancedSearch, ClearSearch
    }

    public SearchResultsAdapter(SearchView searchView) {
        this.searchView = searchView;
        this.searchFilter = new ResultsFilter(this);
    }

    /**
     * Remote suggestions, wrapped with EmptyListOnError, are combined with the local history for
     * the same query by SuggestionsCombiner. The combiner holds the state passed in as sugg rather
     * than reading owner.results later.
     */
    public static jt.m_2 createSuggestions(SearchResultsAdapter adapter, ResultsState sugg, String query) {
        final wt.r_2 suggestions = SearchApi.suggestions(4, 5, query);
        final wt.t_2 safeSuggestions = new wt.t_2<>(suggestions, new EmptyListOnError(), null);
        final SearchDatabase searchDatabase = PressReaderApp.getInstance().getSearchDatabase();
        final LoadHistoryTask loadHistoryTask = new LoadHistoryTask(searchDatabase, query);
        return jt.s_2.s(safeSuggestions, new wt.p_2<>(loadHistoryTask).p(fu.a_2.c), new SuggestionsCombiner(sugg)).q();
    }

    @Override
    public final void reset() {
        this.searchSubscriptions.d();
        this.loadSubscriptions.dispose();
    }

    /**
     * Base for every dropdown row. itemType selects the view type, and data holds the row's model,
     * which is null for headers.
     */
    public abstract static class ListItem {
        public final ItemType itemType;
        public final Object data;

        public abstract View createView(View view);

        public ListItem(Object itemData, ItemType rowType) {
            this.data = itemData;
            this.itemType = rowType;
        }
    }

    public final class HeaderItem extends ListItem {

        public final String title;

        public HeaderItem(ItemType itemType, String headerTitle) {
            super(null, itemType);
            this.title = headerTitle;
        }

        /**
         * A recycled view is reused by casting it. This holds because ListView recycles only views
         * of the same view type, and every header type builds a SearchHeaderListItem. A null view
         * means a new one is constructed with the search view's context.
         */
        @Override
        public final View createView(View view) {
            SearchHeaderListItem searchHeaderListItem = (SearchHeaderListItem) view;

            if (searchHeaderListItem == null) {
                searchHeaderListItem = new SearchHeaderListItem(searchView.getContext(), null);
            }

            searchHeaderListItem.getTxtTitle().setText(this.title);
            return searchHeaderListItem;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public final int getItemViewType(int position) {

        // Every entry in items must be a ListItem, or this cast and the one in getView throw
        // ClassCastException.
        final Object unkItem = this.items.get(position);
        final ItemType type = ((ListItem) unkItem).itemType;
        return type.ordinal();
    }

    @Override
    public final Filter getFilter() {
        return searchFilter;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an id names a slot rather than a particular result, and it changes
        // whenever items are rebuilt.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        return ((ListItem) items.get(position)).createView(view);
    }
}
